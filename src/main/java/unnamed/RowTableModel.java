/*
 * Generic Swing table model that holds its rows and column names itself. It delegates every cell
 * read, write and editability check to a TableModelHandler.
 */
package unnamed;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Modelul de tabel al panourilor: randurile in data, valorile prin handler.
 */
public final class RowTableModel extends AbstractTableModel {

    /**
     * setRows replaces this whole vector. Assigning it directly fires no event, so a visible
     * JTable will not refresh.
     */
    public Vector data = new Vector();
    private final TableModelHandler handler;
    public String[] columns;

    public RowTableModel(TableModelHandler handler, String... columns) {
        this.handler = handler;
        this.columns = columns;
    }

    public final Object getRowAt(int row) {
        return data.elementAt(row);
    }

    public final void setRows(Vector rows) {
        data = rows;
        fireTableDataChanged();
    }

    @Override
    public final int getRowCount() {
        return data.size();
    }

    @Override
    public final int getColumnCount() {
        return columns.length;
    }

    @Override
    public final String getColumnName(int col) {
        return columns[col];
    }

    @Override
    public final Class<?> getColumnClass(int col) {
        // Only row 0 decides the column type. A Boolean there makes the column render as a
        // checkbox, and an empty model reports Object.
        Object o = data.isEmpty() ? null : getValueAt(0, col);
        return o instanceof Boolean ? Boolean.class : Object.class;
    }

    @Override
    public final Object getValueAt(int row, int col) {
        // The handler receives the whole data vector and the model row index.
        return handler.getValueAt(row, col, data);
    }

    @Override
    public final boolean isCellEditable(int row, int col) {
        return handler.isCellEditable(row, col);
    }

    @Override
    public final void setValueAt(Object value, int row, int col) {
        handler.setValueAt(value, row, col, data);
    }
}
