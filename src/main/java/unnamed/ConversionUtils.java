/*
 * Small conversion helpers for fiscal codes and integer lists.
 */
package unnamed;

import java.util.List;

public final class ConversionUtils {

    /**
     * Codul fiscal fara prefixul RO si fara spatii.
     */
    public static String cleanCode(String code) {
        // Whitespace is removed and letters are uppercased before the prefix check, so " ro 123 "
        // becomes "123". A null code becomes an empty string.
        String c = code == null ? "" : code.replaceAll("\\s", "").toUpperCase();
        return c.startsWith("RO") ? c.substring(2) : c;
    }

    public static Integer[] toIntegerArray(List<Integer> values) {
        return values.toArray(new Integer[0]);
    }
}
