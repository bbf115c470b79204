/*
 * Puts rows whose murdara flag is set ahead of the others.
 */
package unnamed;

import java.util.Comparator;

public final class MurdaraFirstComparator implements Comparator
{
    public final int compare(Object o1, Object o2) 
    {
        ReservationRow row1 = (ReservationRow) o1;
        ReservationRow row2 = (ReservationRow) o2;
        
        boolean b1 = row1.murdara;
        boolean b2 = row2.murdara;
        
        // Equal flags return 0, which leaves the relative order inside each group to the sort
        // itself.
        if ((b1 && b2) || (!b1 && !b2))
        {
            return 0;
        }
        else if (b1)
        {
            return -1;
        }
        else
        {
            return 1;
        }
    }
}
