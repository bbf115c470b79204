/*
 * Saves the table-to-PDA assignments shown in the panel. It clears all stored assignments, inserts
 * one row for each ticked table/PDA pair, then commits once. On SQL failure it rolls back, shows
 * an error and skips the success message, and the connection is closed either way.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.restaurant.pda2.MesePdaPanel;
import ro.ixsanix.restaurant.store.cl.ClDaoImpl;

public final class MesePdaSaveListener implements ActionListener {
    private JPanel parent;
    private MesePdaPanel panel;

    public MesePdaSaveListener(MesePdaPanel panel, JPanel parent) {
        this.panel = panel;
        this.parent = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        RestLogic logic = RestLogic.getInstance();
        Vector data = MesePdaPanel.getTableModel(this.panel).data;
        try {
            logic.getClDao().clearStatement.execute();
            for (Object item : data) {
                PdaRow row = (PdaRow) item;
                // PDA numbers are 1-based while pdaFlags is 0-based. With pdaCount 3 and flags
                // [true, false, true] for table 7, the rows (7, 1) and (7, 3) are inserted.
                for (int i=1; i <= Config.getInstance().pdaCount; i++) {
                    if (row.pdaFlags[i-1]) {
                        ClDaoImpl dao = logic.getClDao();
                        dao.insertStatement.setInt(1, row.tableId);
                        dao.insertStatement.setInt(2, i);
                        dao.insertStatement.execute();
                    }
                }
            }
            logic.db.commit();
        } catch (SQLException e) {
            e.printStackTrace();
            logic.db.rollback();
            DialogUtils.showError(parent, e.getMessage(), Messages.nuPotContinua);
            // Returning here still runs the finally block, so the connection is closed before the
            // success dialog would have been shown.
            return;
        } finally {
            logic.db.close();
        }
        DialogUtils.showInfo(parent, "Operatie efectuata", Messages.succes);
    }
}
