/*
 * Checks the PDA assignment panels and the card sync thread against the database. Each panel is
 * built fresh, edited through its JTable, saved with an OK-answered message, then built again to
 * see what was stored. Rows are found by the name in column 0.
 */
package ro.ixsanix.restaurant.pda2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import unnamed.CardSyncThread;
import unnamed.Config;
import unnamed.Db;
import unnamed.Ui;

class PdaPanelsTest {

    static int row(JTable t, String name) {
        for (int i = 0; i < t.getRowCount(); i++) {
            if (name.equals(t.getValueAt(i, 0))) {
                return i;
            }
        }
        return -1;
    }

    static void save(javax.swing.JPanel panel) throws Exception {
        Thread t = Ui.answer(new String[] {"OK"});
        // The answer thread is started before the click because saving shows a message that must
        // be acknowledged.
        Ui.find(panel, javax.swing.JButton.class).stream().filter(b -> "Salveaza".equals(b.getText())).findFirst().get().doClick();
        t.join();
        assertEquals("Operatie efectuata", Ui.messages.lastElement());
    }

    @Test
    void tablesPerPdaSavedAndReloaded() throws Exception {
        Db.exec("insert into tables (label) values ('Masa P1'), ('Masa P2')");
        Db.exec("commit");
        JTable t = Ui.find(new MesePdaPanel(), JTable.class).get(0);
        // A JTable sits in a viewport inside a scroll pane, so three getParent calls reach the
        // panel.
        MesePdaPanel panel = (MesePdaPanel) t.getParent().getParent().getParent();
        t.setValueAt(true, row(t, "Masa P1"), 2);
        t.setValueAt(true, row(t, "Masa P2"), 1);
        t.setValueAt(true, row(t, "Masa P2"), 4);
        // Setting and then clearing column 4 leaves it false, as the reload confirms.
        t.setValueAt(false, row(t, "Masa P2"), 4);
        save(panel);
        JTable again = Ui.find(new MesePdaPanel(), JTable.class).get(0);
        assertEquals(true, again.getValueAt(row(again, "Masa P1"), 2));
        assertEquals(false, again.getValueAt(row(again, "Masa P1"), 1));
        assertEquals(true, again.getValueAt(row(again, "Masa P2"), 1));
        assertEquals(false, again.getValueAt(row(again, "Masa P2"), 4));
    }

    @Test
    void oneUserPerPdaSaved() throws Exception {
        Db.exec("insert into users (name) values ('Ospatar A'), ('Ospatar B')");
        Db.exec("commit");
        UsersPdaPanel panel = new UsersPdaPanel();
        JTable t = Ui.find(panel, JTable.class).get(0);
        t.setValueAt(true, row(t, "Ospatar A"), 3);
        t.setValueAt(true, row(t, "Ospatar B"), 3);
        // Column 3 holds one user: ticking B there clears A.
        assertEquals(false, t.getValueAt(row(t, "Ospatar A"), 3));
        save(panel);
        JTable again = Ui.find(new UsersPdaPanel(), JTable.class).get(0);
        assertEquals(true, again.getValueAt(row(again, "Ospatar B"), 3));
        // A's pda is saved as 0, meaning none.
        assertEquals(0, Db.exec("select pda from users where name = 'Ospatar A'"));
    }

    @Test
    void cardSyncUpdatesMappingsOfNamedTable() throws Exception {
        int sync = Db.exec("insert into tables (label) values ('Card sync') returning id");
        // The rows for PDAs 7 and 8 point at the sync table; the row for 9 points at table 0 and
        // must stay untouched.
        Db.exec("insert into pda_tables (id_table, pda) values (" + sync + ", 7), (" + sync + ", 8), (0, 9)");
        Db.exec("commit");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // stderr is captured to catch the thread's message when no table has the configured name.
        System.setErr(new PrintStream(log, true));
        try {
            Config.getInstance().syncTableName = "Nu exista";
            start();
            Config.getInstance().syncTableName = "Card sync";
            start();
        } finally {
            System.setErr(err);
        }
        // An unknown table name produces this message on stderr.
        assertTrue(log.toString().contains("TP is null!!"));
        assertEquals(2, Db.exec("select count(*) from pda_tables where pda in (7, 8) and last_updated is not null"));
        assertEquals(0, Db.exec("select count(*) from pda_tables where pda = 9 and last_updated is not null"));
    }

    /**
     * Starts a daemon sync thread and returns once it is in a timed wait, which the test takes as
     * the end of its first pass.
     */
    static void start() throws Exception {
        CardSyncThread t = new CardSyncThread();
        t.setDaemon(true);
        t.start();
        while (t.getState() != Thread.State.TIMED_WAITING) {
            Thread.sleep(20);
        }
    }
}
