/*
 * Sorts ReservationRow objects by the guest name in one reservation cell, chosen by table column
 * index and compared ignoring case.
 */
package unnamed;

import java.util.Comparator;

public final class ColumnComparator implements Comparator
{
    /**
     * Must be at least 4. Column 4 maps to cells[0] and column 5 to cells[1], the same mapping
     * ReservationTableModel uses.
     */
    private int columnIndex;
    
    public ColumnComparator(int col)
    {
        this.columnIndex = col;
    }

    public final int compare(Object o1, Object o2) 
    {
        ReservationRow row1 = (ReservationRow) o1;
        ReservationRow row2 = (ReservationRow) o2;
        
        // the first four columns are not reservation cells
        int c = columnIndex - 4;

        ReservationCell rc1 = row1.cells.get(c);
        ReservationCell rc2 = row2.cells.get(c);
        
        return rc1.guestName.compareToIgnoreCase(rc2.guestName);
    }

}
