/*
 * Serving with an id and a name; the constructor leaves lastUpdated null.
 */
package unnamed;

import java.sql.Timestamp;

public final class Serving {

    public int id;
    public String servire;
    public Timestamp lastUpdated;

    public Serving(int id, String servire) {
        this.id = id;
        this.servire = servire;
    }
}
