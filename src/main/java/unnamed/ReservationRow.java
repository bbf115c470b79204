package unnamed;

import java.util.Vector;

/**
 * O camera din grila de rezervari, cu o celula pe zi.
 */
public final class ReservationRow {

    public int id;
    public String name;
    public boolean defecta;
    public boolean murdara;
    public double amount;
    public boolean selected;
    public Vector<ReservationCell> cells = new Vector<ReservationCell>();
}
