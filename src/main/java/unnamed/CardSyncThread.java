/*
 * Runs forever, re-syncing card mappings for one configured table every ten minutes. It resolves
 * the configured table name to a registry entry, reads the ids linked to that entry's id, then
 * calls updateMapping for each id and commits. Config is read again on each pass, so a changed
 * table name applies from the next cycle. A blank name skips the work but still sleeps.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.restaurant.store.cl.ClDaoImpl;
import ro.deversoft.utils.noarch.Logger;
import ro.deversoft.utils.noarch.Validators;

public final class CardSyncThread extends Thread {
    
    @Override
    public final void run() {
        while (true) {
            String tableName = Config.getInstance().syncTableName;
            if (Validators.correctString(tableName)) {
                RestLogic logic = RestLogic.getInstance();
                TableEntry entry = TableRegistry.getInstance().findByName(tableName);
                if (entry != null) {
                    try {
                        ClDaoImpl dao = logic.getClDao();
                        Vector<Integer> ids = new Vector<>();
                        dao.selectIdsStatement.setInt(1, entry.id);
                        ResultSet set = dao.selectIdsStatement.executeQuery();
                        while (set.next()) {
                            ids.add(Integer.valueOf(set.getInt(1)));
                        }
                        set.close();

                        // Ids are gathered and the result set is closed before any updateMapping
                        // call, so none of those calls runs while the cursor is still open.
                        for (Integer id : ids) {
                            RestLogic.getInstance().updateMapping(id);
                        }
                        
                        logic.db.commit();
                    } catch (SQLException e) {
                        Logger.logException(logic, e);
                        logic.db.rollback();
                    } finally {
                        logic.db.close();
                    }
                } else {
                    Logger.logWarning(logic, "TP is null!!");
                }
            }

            try {
                // 600000 ms is ten minutes, and an interrupt is swallowed, so it cannot end the
                // loop.
                Thread.sleep(600000L);
            } catch (InterruptedException e1) {
            }
        }
    }
}
