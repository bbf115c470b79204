package unnamed;

/**
 * O gestiune (magazie), cu conturile ei pentru marfa si materie prima.
 */
public final class Warehouse {

    public int id;
    public String name;
    public String group;
    /**
     * Joined after the article type account with a dot to form the SAGA account.
     */
    public String marfaAccount;
    public String rawMaterialAccount;
}
