/*
 * Serializes any object to JSON and writes Date fields with the given pattern.
 */
package unnamed;

import com.google.gson.GsonBuilder;

public final class JsonEncoder {

    public static String toJson(Object o, String dateFormat) {
        return new GsonBuilder().setDateFormat(dateFormat).create().toJson(o);
    }
}
