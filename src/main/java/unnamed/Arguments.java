package unnamed;

public final class Arguments {

    /**
     * Returneaza valoarea care urmeaza argumentului name sau def daca lipseste.
     */
    public static String get(String name, String[] args, String def) {
        for (int i = 0; i < args.length - 1; i++) {
            if (name.equals(args[i])) {
                return args[i + 1];
            }
        }
        return def;
    }
}
