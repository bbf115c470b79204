/*
 * Reads the accounting options from Settings once, on the first getInstance call, and caches them.
 * Later changes to Settings are not seen by the cached instance.
 */
package unnamed;

/**
 * The accounting options, read from the settings.
 */
public final class AppSettings {

    private static AppSettings instance;

    public String dataFolder;
    public String contaExportCodFurnizorDecontSubunitati;
    public boolean tvaLaIncasare;

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            Settings s = Settings.getInstance();
            instance = new AppSettings();
            // When the setting is absent, the data folder falls back to "data".
            instance.dataFolder = s.getStringOrDefault("dataFolder", "data");
            instance.contaExportCodFurnizorDecontSubunitati = s.getString("contaExportCodFurnizorDecontSubunitati");
            instance.tvaLaIncasare = s.isEnabled("tvaLaIncasare");
        }
        return instance;
    }
}
