// Stand-in for the maker's ro.deversoft.utils.noarch library: well-known folders.
package ro.deversoft.utils.noarch;

public final class FileUtils {

    public static String getCurrentDir() {
        return System.getProperty("user.dir");
    }

    public static String getTempDir() {
        return System.getProperty("java.io.tmpdir");
    }
}
