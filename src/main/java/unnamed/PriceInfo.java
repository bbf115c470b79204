/*
 * A price paired with the time it was last updated.
 */
package unnamed;

import java.sql.Timestamp;

public final class PriceInfo {

    public double price;
    public Timestamp lastUpdated;
}
