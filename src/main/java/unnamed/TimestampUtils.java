/*
 * Returns a JDBC Timestamp set to the current system clock time.
 */
package unnamed;

import java.sql.Timestamp;

public final class TimestampUtils {

    public static Timestamp now() {
        return new Timestamp(System.currentTimeMillis());
    }
}
