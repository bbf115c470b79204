/*
 * Read-only two-column table of patients that pushes selection changes to registered callbacks.
 * The row data comes from AppContext once, at construction.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import ro.ixsanix.clienti.ClientPersFizica;

/**
 * Lista pacientilor (clientii persoane fizice); anunta pacientul selectat.
 */
public final class PatientTable extends JScrollPane implements TableModelHandler {

    public final Vector<PatientSelectedCallback> listeners = new Vector<PatientSelectedCallback>();
    public ClientPersFizica selected;

    public PatientTable() {
        // The model asks this object for cell values, so column 0 is the name and column 1 is the
        // first address line.
        RowTableModel model = new RowTableModel(this, Messages.pacient, "Adresa");
        // Set before the JTable exists, so no change event is needed.
        model.data = AppContext.getInstance().getPatients();
        JTable table = new JTable(model);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(e -> {
            int row = table.getSelectedRow();
            // A cleared selection yields row -1, so selected becomes null and every callback
            // receives null.
            selected = row < 0 ? null : (ClientPersFizica) model.getRowAt(row);
            for (PatientSelectedCallback listener : listeners) {
                listener.onPatientSelected(selected);
            }
        });
        setViewportView(table);
    }

    @Override
    public final Object getValueAt(int row, int col, Vector data) {
        ClientPersFizica patient = (ClientPersFizica) data.elementAt(row);
        return col == 0 ? patient.name : patient.getAddress1();
    }

    @Override
    public final boolean isCellEditable(int row, int col) {
        return false;
    }

    @Override
    public final void setValueAt(Object value, int row, int col, Vector data) {
    }
}
