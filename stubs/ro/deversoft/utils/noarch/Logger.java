// Stand-in for the maker's ro.deversoft.utils.noarch library: logging to the standard error.
package ro.deversoft.utils.noarch;

public final class Logger {

    private static void log(String level, Object source, String message) {
        String name = source == null ? "" : source instanceof Class ? ((Class) source).getName() : source.getClass().getName();
        System.err.println(Formatters.DATE_TIME_AND_SECONDS_FORMAT.format(new java.util.Date()) + " " + level + " " + name + ": " + message);
    }

    public static void logDebug(Object source, String message) {
        log("DEBUG", source, message);
    }

    public static void logDebugVerbose(Object source, String message) {
        log("DEBUG", source, message);
    }

    public static void logWarning(Object source, String message) {
        log("WARN", source, message);
    }

    public static void logError(Object source, Throwable e) {
        log("ERROR", source, String.valueOf(e));
        e.printStackTrace();
    }

    public static void logException(Object source, Exception e) {
        logError(source, e);
    }
}
