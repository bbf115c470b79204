package unnamed;

import java.util.Comparator;

public final class NameComparator implements Comparator
{
    public final int compare(Object o1, Object o2) 
    {
        ReservationRow cell = (ReservationRow) o1;
        ReservationRow cell2 = (ReservationRow) o2;

        return cell.name.compareToIgnoreCase(cell2.name);
    }

}
