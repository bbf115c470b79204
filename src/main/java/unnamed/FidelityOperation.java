package unnamed;

/**
 * Operatia la care se aplica o definitie de fidelitate; code e valoarea din tabela.
 */
public enum FidelityOperation {

    PLATA(1, "Plata"),
    ZI_NASTERE(2, "Zi de nastere"),
    INREGISTRARE(3, "Inregistrare card");

    public final int code;
    private final String label;

    FidelityOperation(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public static FidelityOperation byCode(int code) {
        for (FidelityOperation o : values()) {
            if (o.code == code) {
                return o;
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        return label;
    }
}
