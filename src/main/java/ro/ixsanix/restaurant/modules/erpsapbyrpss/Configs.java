/*
 * Holds the date-time pattern, down to seconds, used with Gson.
 */
package ro.ixsanix.restaurant.modules.erpsapbyrpss;

public final class Configs {

    public static final String gsonDateFormat = "yyyy-MM-dd HH:mm:ss";
}
