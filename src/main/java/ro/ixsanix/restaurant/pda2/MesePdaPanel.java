/*
 * Grid of restaurant tables against PDAs: one row per table and one flag column per configured
 * PDA. load builds the rows from TableRegistry, then sets each flag found in the pda_tables
 * mapping from ClDaoImpl, and only then hands the rows to the model. The save button is wired to
 * MesePdaSaveListener, which receives this panel twice. Its model is reachable through
 * getTableModel.
 */
package ro.ixsanix.restaurant.pda2;

import java.awt.BorderLayout;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import lombok.SneakyThrows;
import ro.ixsanix.restaurant.logic.RestLogic;
import unnamed.Config;
import unnamed.MesePdaSaveListener;
import unnamed.MesePdaTableModel;
import unnamed.PdaRow;
import unnamed.RowTableModel;
import unnamed.TableEntry;
import unnamed.TableRegistry;

/**
 * Mesele afisate pe fiecare PDA.
 */
public final class MesePdaPanel extends JPanel {

    private final RowTableModel model = new RowTableModel(new MesePdaTableModel(this), columns("Masa"));

    public MesePdaPanel() {
        super(new BorderLayout());
        add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
        JButton save = new JButton("Salveaza");
        save.addActionListener(new MesePdaSaveListener(this, this));
        add(save, BorderLayout.SOUTH);
        load();
    }

    static String[] columns(String first) {
        // There is one leading name plus one column per PDA. For example, pdaCount 3 gives Masa,
        // PDA 1, PDA 2 and PDA 3.
        String[] names = new String[Config.getInstance().pdaCount + 1];
        names[0] = first;
        for (int i = 1; i < names.length; i++) {
            names[i] = "PDA " + i;
        }
        return names;
    }

    @SneakyThrows
    private void load() {
        Vector rows = new Vector();
        for (TableEntry t : TableRegistry.getInstance().getTables()) {
            PdaRow row = new PdaRow();
            row.name = t.name;
            row.tableId = t.id;
            // Flags are 0-based while PDA numbers start at 1, so PDA n is stored at index n minus
            // 1.
            row.pdaFlags = new boolean[Config.getInstance().pdaCount];
            rows.add(row);
        }
        ResultSet rs = RestLogic.getInstance().getClDao().selectAllStatement.executeQuery();
        while (rs.next()) {
            for (Object o : rows) {
                PdaRow row = (PdaRow) o;
                // Each mapping row is checked against every table row. PDA numbers above the
                // configured count are skipped. With pdaCount 3 and pda 2, pdaFlags[1] is set.
                if (row.tableId == rs.getInt("id_table") && rs.getInt("pda") <= row.pdaFlags.length) {
                    row.pdaFlags[rs.getInt("pda") - 1] = true;
                }
            }
        }
        rs.close();
        model.setRows(rows);
    }

    public static RowTableModel getTableModel(MesePdaPanel panel) {
        return panel.model;
    }
}
