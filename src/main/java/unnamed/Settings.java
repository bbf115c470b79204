/*
 * Lazily loads one properties file and serves string, int and boolean lookups. Every getter goes
 * through current(), which reloads when the path or modification time differs from the last load.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import ro.deversoft.utils.noarch.Logger;
import ro.ixsanix.xmllauncher.XmlLauncher;

/**
 * The program's settings: restaurant.properties in baseDir, read again when the file changes.
 */
public final class Settings {

    public static final String FILE_NAME = "restaurant.properties";

    private static final Settings instance = new Settings();

    private final Properties properties = new Properties();
    /**
     * Null and 0 until the first load, so the first call always reads the file.
     */
    private File loadedFile;
    private long loadedTime;

    public static Settings getInstance() {
        return instance;
    }

    private synchronized Properties current() {
        File file = new File(XmlLauncher.baseDir, FILE_NAME);
        if (!file.equals(loadedFile) || file.lastModified() != loadedTime) {
            // Cleared before loading, so keys removed from the file disappear. A missing or
            // unreadable file leaves the set empty after logging.
            properties.clear();
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                Logger.logException(this, e);
            }
            loadedFile = file;
            // For a missing file lastModified() is 0, so later calls skip reloading until the file
            // appears.
            loadedTime = file.lastModified();
        }
        return properties;
    }

    public final String getString(String key) {
        return current().getProperty(key);
    }

    public final String getStringOrDefault(String key, String def) {
        return current().getProperty(key, def);
    }

    public final int getInt(String key, int def) {
        String s = getString(key);
        // Trims before parsing, so " 42 " gives 42; a non-numeric value throws
        // NumberFormatException.
        return s == null ? def : Integer.parseInt(s.trim());
    }

    public final boolean isEnabled(String key) {
        // An absent key gives false; only "true", in any letter case, gives true.
        return Boolean.parseBoolean(getString(key));
    }
}
