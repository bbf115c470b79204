// Stand-in for the maker's ro.deversoft.utils.noarch library: input checks.
package ro.deversoft.utils.noarch;

public final class Validators {

    public static boolean correctBoolean(String s) {
        return "true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s);
    }

    public static boolean correctInteger(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean correctString(String s) {
        return s != null && s.trim().length() > 0;
    }
}
