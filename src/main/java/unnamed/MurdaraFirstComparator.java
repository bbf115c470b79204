package unnamed;

import java.util.Comparator;

public final class MurdaraFirstComparator implements Comparator
{
    public final int compare(Object o1, Object o2) 
    {
        ReservationRow cell = (ReservationRow) o1;
        ReservationRow cell2 = (ReservationRow) o2;
        
        boolean b1 = cell.murdara;
        boolean b2 = cell2.murdara;
        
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
