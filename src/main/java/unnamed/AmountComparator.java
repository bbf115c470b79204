/*
 * Orders ReservationRow objects by amount, smaller first, using the sign of the difference cast to
 * int.
 */
package unnamed;

import java.util.Comparator;

public final class AmountComparator implements Comparator
{
    public final int compare(Object o1, Object o2) 
    {
        ReservationRow row1 = (ReservationRow) o1;
        ReservationRow row2 = (ReservationRow) o2;

        return (int)(row1.amount - row2.amount);
    }

}
