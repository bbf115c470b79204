/*
 * Splits a string at each occurrence of one separator, trimming every piece.
 */
package unnamed;

import java.util.Vector;

public final class Strings {

    /**
     * Empty pieces are kept: "a, b,,c" with ',' gives a, b, an empty string and c.
     */
    public static Vector split(String s, char separator) {
        Vector v = new Vector();
        int start = 0;
        for (int i = s.indexOf(separator); i >= 0; i = s.indexOf(separator, start)) {
            v.add(s.substring(start, i).trim());
            start = i + 1;
        }
        v.add(s.substring(start).trim());
        return v;
    }
}
