/*
 * Backs the user/PDA grid. Column 0 is the read-only user name, and each later column is a PDA
 * checkbox derived from the single pdaIndex each user holds, where 0 means no PDA. Edits keep at
 * most one user per PDA column and one PDA per user.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.pda2.UsersPdaPanel;

public final class UsersPdaTableModel implements TableModelHandler {
    
    private UsersPdaPanel panel;

    public UsersPdaTableModel(UsersPdaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void setValueAt(Object value, int rowIndex, int columnIndex, Vector data) {
        UserRow row = (UserRow) data.elementAt(rowIndex);
        if (columnIndex > 0) {
            boolean val = ((Boolean) value).booleanValue();
            // Cleared first, so unticking drops the assignment and ticking moves it. A user on PDA
            // 1 ticked in column 2 ends with pdaIndex 2, and whoever held 2 drops to 0.
            row.pdaIndex = 0;
            if (val) {
                // only one user per column
                for (int i = 0; i<data.size(); i++) {
                    UserRow other = (UserRow) data.elementAt(i);
                    if (other.pdaIndex == columnIndex) {
                        other.pdaIndex = 0;
                    }
                }
                row.pdaIndex = columnIndex;
            }

            UsersPdaPanel.getTableModel(this.panel).fireTableDataChanged();
        }
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        if (columnIndex > 0) return true;
        return false;
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex, Vector data) {
        UserRow row = (UserRow) data.elementAt(rowIndex);
        switch (columnIndex) {
            case 0: return row.name;
            default: return (row.pdaIndex == columnIndex);
        }
    }
}
