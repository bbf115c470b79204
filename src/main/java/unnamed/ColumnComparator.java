package unnamed;

import java.util.Comparator;

public final class ColumnComparator implements Comparator
{
    private int columnIndex;
    
    public ColumnComparator(int col)
    {
        this.columnIndex = col;
    }

    public final int compare(Object o1, Object o2) 
    {
        ReservationRow cell = (ReservationRow) o1;
        ReservationRow cell2 = (ReservationRow) o2;
        
        // the first four columns are not reservation cells
        int c = columnIndex - 4;

        ReservationCell rc1 = cell.cells.get(c);
        ReservationCell rc2 = cell2.cells.get(c);
        
        return rc1.guestName.compareToIgnoreCase(rc2.guestName);
    }

}
