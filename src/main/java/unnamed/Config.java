/*
 * Reads the restaurant options from Settings once, under a lock, on the first getInstance call,
 * and then keeps them for the rest of the run.
 */
package unnamed;

/**
 * The restaurant's options, read from the settings.
 */
public final class Config {

    private static Config instance;

    public int accommodationProduct;
    public boolean deleteRequiresLogin;
    public boolean deleteArrivalsAllowed;
    public boolean deleteStaysAllowed;
    public int pdaCount;
    public String syncTableName;

    public static synchronized Config getInstance() {
        if (instance == null) {
            Settings s = Settings.getInstance();
            instance = new Config();
            // accommodationProduct falls back to -1 and pdaCount to 0 when unset. The three delete
            // flags come from isEnabled. syncTableName is taken as stored.
            instance.accommodationProduct = s.getInt("accommodationProduct", -1);
            instance.deleteRequiresLogin = s.isEnabled("deleteRequiresLogin");
            instance.deleteArrivalsAllowed = s.isEnabled("deleteArrivalsAllowed");
            instance.deleteStaysAllowed = s.isEnabled("deleteStaysAllowed");
            instance.pdaCount = s.getInt("pdaCount", 0);
            instance.syncTableName = s.getString("syncTableName");
        }
        return instance;
    }
}
