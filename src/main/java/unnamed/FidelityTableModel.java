/*
 * Read-only table model for FidelityDefinition rows: each cell is read from the definition at the
 * row index of the caller's vector, with one column per field.
 */
package unnamed;

import java.util.Vector;

public final class FidelityTableModel implements TableModelHandler {

    @Override
    public final boolean isCellEditable(int row, int col) {
        return false;
    }

    /**
     * Edits are dropped, which matches isCellEditable returning false for every cell.
     */
    @Override
    public final void setValueAt(Object value, int row, int col, Vector tableValues) {

    }

    @Override
    public final Object getValueAt(int row, int col, Vector tableValues) {

        FidelityDefinition snapshot = (FidelityDefinition) tableValues.get(row);
        switch (col) {
            case 0:
                return snapshot.name;
            case 1:
                // The operation is shown through its toString text.
                return snapshot.operation.toString();
            case 2:
                return snapshot.points;
            case 3:
                return snapshot.daysToExpire;
            case 4:
                return snapshot.daysBirthday;
            case 5:
                return snapshot.basePoints;
            case 6:
                return snapshot.initialPoints;
            case 7:
                return snapshot.accumulation;
            // Any column past 7 shows as an empty cell.
            default:
                return null;
        }
    }
}
