/*
 * Orders ReservationRow objects alphabetically by room name, ignoring case.
 */
package unnamed;

import java.util.Comparator;

public final class NameComparator implements Comparator
{
    public final int compare(Object o1, Object o2) 
    {
        ReservationRow row1 = (ReservationRow) o1;
        ReservationRow row2 = (ReservationRow) o2;

        return row1.name.compareToIgnoreCase(row2.name);
    }

}
