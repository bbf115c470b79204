/*
 * Shows the lines of the NIR picked in a combo box as a read-only table, with a button that runs
 * the SAGA export. Each new pick in the combo replaces every table row with that NIR's entries
 * from AccountingLogic. setLineData lets other code update or append a line in the same row
 * vector. The panel also acts as the model's TableModelHandler, so RowTableModel asks it for each
 * cell's value.
 */
package ro.ixsanix.contabilitate.gui;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import ro.ixsanix.contabilitate.Nir;
import ro.ixsanix.contabilitate.NirEntryFull;
import unnamed.AccountingLogic;
import unnamed.DialogUtils;
import unnamed.Messages;
import unnamed.SagaExportAll;
import unnamed.RowTableModel;
import unnamed.TableModelHandler;

/**
 * Liniile NIR-ului ales.
 */
public final class EditNirPanel extends JPanel implements TableModelHandler {

    private final RowTableModel model = new RowTableModel(this, "Nr", "Produs", "Gestiune", "Cantitate", "Pret fara TVA", "Pret cu TVA", "Pret vanzare");
    private final JPanel buttons = new JPanel();

    public EditNirPanel() {
        super(new BorderLayout());
        JComboBox<Nir> nirs = new JComboBox<Nir>(AccountingLogic.getInstance().getNirs());
        // Each pick discards the current rows and loads that NIR's entries by its id. This
        // includes lines added earlier through setLineData.
        nirs.addActionListener(e -> model.setRows(AccountingLogic.getInstance().getNirEntries(((Nir) nirs.getSelectedItem()).getId())));
        // The listener is already attached, so selecting index 0 makes the table start with the
        // first NIR's lines. With no NIRs the table stays empty.
        if (nirs.getItemCount() > 0) {
            nirs.setSelectedIndex(0);
        }
        buttons.add(nirs);
        JButton saga = new JButton("Export SAGA");
        saga.addActionListener(e -> exportSaga());
        buttons.add(saga);
        add(buttons, BorderLayout.NORTH);
        add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
    }

    private void exportSaga() {
        Vector<String> errors = new Vector<String>();
        // The exporter adds its problems to errors and returns the output folder, or null.
        String folder = SagaExportAll.getInstance().exportAll(this, errors);
        // There are three outcomes. With a folder and no errors the user gets a success message.
        // With errors the user gets an error listing them, plus the folder if one was written.
        // With no folder and no errors nothing is shown.
        if (folder != null && errors.isEmpty()) {
            DialogUtils.showInfo(this, "Export SAGA in " + folder, Messages.succes);
        } else if (!errors.isEmpty()) {
            DialogUtils.showError(this, String.join("\n", errors) + (folder != null ? "\n" + folder : ""), Messages.nuPotContinua);
        }
    }

    /**
     * Pune datele in linia cu id-ul dat sau intr-o linie noua.
     */
    public final void setLineData(int idEntry, String name, String gestiune, double cant, double ppubtva, double ppustva, int idTva, int idGest,
            String denGest, double ppuvtva, int idLabel, String note) {
        // The scan does not stop at a match, so if two rows share idEntry the last one is updated.
        NirEntryFull line = null;
        for (Object o : model.data) {
            if (((NirEntryFull) o).id == idEntry) {
                line = (NirEntryFull) o;
            }
        }
        // A new line is numbered after the rows present. With 3 rows it gets "4" and is appended
        // to the model's own data vector.
        if (line == null) {
            line = new NirEntryFull();
            line.id = idEntry;
            line.nrCrtFull = "" + (model.data.size() + 1);
            model.data.add(line);
        }
        line.denumireProdus = name;
        line.cant = cant;
        line.ppubtva = ppubtva;
        line.ppustva = ppustva;
        line.idTva = idTva;
        line.idMagazie = idGest;
        line.denGest = denGest;
        line.ppuvtva = ppuvtva;
        // The fields are changed in place, so the table must be told to repaint from the data.
        model.fireTableDataChanged();
    }

    @Override
    public final Object getValueAt(int row, int col, Vector data) {
        NirEntryFull e = (NirEntryFull) data.elementAt(row);
        // The array follows the seven column headers in order, and col picks one value. For
        // example, col 3 gives the quantity.
        return new Object[] {e.nrCrtFull, e.denumireProdus, e.denGest, e.cant, e.ppubtva, e.ppustva, e.ppuvtva}[col];
    }

    /**
     * All cells are read-only. Lines change only through setLineData or by picking another NIR.
     */
    @Override
    public final boolean isCellEditable(int row, int col) {
        return false;
    }

    @Override
    public final void setValueAt(Object value, int row, int col, Vector data) {
    }
}
