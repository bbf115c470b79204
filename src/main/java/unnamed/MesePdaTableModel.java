/*
 * Backs the table/PDA grid. Column 0 shows the table name and is read-only, and each later column
 * is a checkbox for one PDA, stored in pdaFlags at index column minus one.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.pda2.MesePdaPanel;

public final class MesePdaTableModel implements TableModelHandler {
    private MesePdaPanel panel;

    public MesePdaTableModel(MesePdaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void setValueAt(Object value, int rowIndex, int columnIndex, Vector data) {
        PdaRow row = (PdaRow) data.elementAt(rowIndex);
        if (columnIndex > 0) {
            boolean val = ((Boolean) value).booleanValue();
            row.pdaFlags[columnIndex - 1] = val;
            // Any number of PDAs may be ticked for one table, and the whole grid is refreshed
            // through the panel's model after each change.
            MesePdaPanel.getTableModel(this.panel).fireTableDataChanged();
        }
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        if (columnIndex > 0) {
            return true;
        }
        return false;
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex, Vector data) {
        PdaRow row = (PdaRow) data.elementAt(rowIndex);
        switch (columnIndex) {
        case 0:
            return row.name;
        default:
            return row.pdaFlags[columnIndex - 1];
        }
    }
}
