/*
 * Holds one timestamp, which AppContext sets to the reservation stop time.
 */
package unnamed;

import java.sql.Timestamp;

public final class ExitDetails {

    public Timestamp exitTime;
}
