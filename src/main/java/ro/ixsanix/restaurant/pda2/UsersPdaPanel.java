/*
 * Lists users with their PDA number in an editable table and saves all numbers in one transaction.
 * The constructor reads id, name and pda for each user into UserRow objects. Save writes each
 * row's pdaIndex back by id, commits once, and then shows either an error or a success message.
 */
package ro.ixsanix.restaurant.pda2;

import java.awt.BorderLayout;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import lombok.SneakyThrows;
import ro.deversoft.utils.noarch.Logger;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.restaurant.store.cl.ClDaoImpl;
import unnamed.DialogUtils;
import unnamed.Messages;
import unnamed.RowTableModel;
import unnamed.UserRow;
import unnamed.UsersPdaTableModel;

/**
 * Utilizatorul fiecarui PDA.
 */
public final class UsersPdaPanel extends JPanel {

    private final RowTableModel model = new RowTableModel(new UsersPdaTableModel(this), MesePdaPanel.columns("Utilizator"));

    /**
     * SneakyThrows lets an SQLException from the query leave the constructor unchecked.
     */
    @SneakyThrows
    public UsersPdaPanel() {
        super(new BorderLayout());
        add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
        JButton save = new JButton("Salveaza");
        save.addActionListener(e -> save());
        add(save, BorderLayout.SOUTH);
        Vector rows = new Vector();
        ResultSet rs = RestLogic.getInstance().getClDao().selectUsersStatement.executeQuery();
        while (rs.next()) {
            UserRow row = new UserRow();
            row.id = rs.getInt("id");
            row.name = rs.getString("name");
            row.pdaIndex = rs.getInt("pda");
            rows.add(row);
        }
        rs.close();
        model.setRows(rows);
    }

    private void save() {
        RestLogic logic = RestLogic.getInstance();
        ClDaoImpl dao = logic.getClDao();
        try {
            for (Object o : model.data) {
                UserRow row = (UserRow) o;
                // Parameter 1 is the PDA number and parameter 2 the user id.
                dao.updateUserPdaStatement.setInt(1, row.pdaIndex);
                dao.updateUserPdaStatement.setInt(2, row.id);
                dao.updateUserPdaStatement.execute();
            }
            logic.db.commit();
        } catch (SQLException e) {
            Logger.logException(this, e);
            // The first failure rolls back every update of this save, shows the message and
            // returns. finally still closes the connection before the return.
            logic.db.rollback();
            DialogUtils.showError(this, e.getMessage(), Messages.nuPotContinua);
            return;
        } finally {
            logic.db.close();
        }
        // Reached only after a commit.
        DialogUtils.showInfo(this, "Operatie efectuata", Messages.succes);
    }

    public static RowTableModel getTableModel(UsersPdaPanel panel) {
        return panel.model;
    }
}
