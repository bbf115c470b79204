package unnamed;

import java.util.Vector;

/**
 * Valorile unui tabel, citite si scrise in randurile lui.
 */
public interface TableModelHandler {

    Object getValueAt(int row, int col, Vector data);

    boolean isCellEditable(int row, int col);

    void setValueAt(Object value, int row, int col, Vector data);
}
