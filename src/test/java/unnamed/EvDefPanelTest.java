/*
 * Tests the fidelity definition panel on a real, visible frame. Rows are seeded and committed
 * before the panel is built, and every UI change goes through the Swing event thread. The save and
 * menu helpers pair each click with a background Ui.answer thread for the dialogs it opens, join
 * that thread, then flush the event queue with an empty invokeAndWait so the table is up to date
 * before the assertions run. Definitions are looked up by name in the first column, because rows
 * can be added or reordered by other tests that share the panel.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ro.ixsanix.restaurant.modules.fidelitybo.EvDefPanel;

class EvDefPanelTest {

    /**
     * One panel and table shared by all tests; later tests see rows added by earlier ones.
     */
    static EvDefPanel panel;
    static JTable table;

    @BeforeAll
    static void open() throws Exception {
        // "Vechi" has status 0 and must not be listed; "Card nou" has status 1.
        Db.exec("insert into fidelity_definitions (name, operation, points, status) values ('Vechi', 1, 5, 0), ('Card nou', 3, 50, 1)");
        Db.exec("commit");
        // Built and shown on the event thread so that clicks and popup menus behave as in the
        // running program.
        SwingUtilities.invokeAndWait(() -> {
            panel = new EvDefPanel();
            table = Ui.find(panel, JTable.class).get(0);
            JFrame f = new JFrame();
            f.add(panel);
            f.setSize(900, 500);
            f.setVisible(true);
        });
    }

    /**
     * Linear scan of the name column; returns -1 when no row matches.
     */
    static int row(String name) {
        for (int i = 0; i < table.getRowCount(); i++) {
            if (name.equals(table.getValueAt(i, 0))) {
                return i;
            }
        }
        return -1;
    }

    static void save(String name, String points, String... answers) throws Exception {
        EvDefPanel.nameField(panel).setText(name);
        EvDefPanel.pointsField(panel).setText(points);
        // With answers, exactly one dialog is answered; with none, no dialog is expected.
        Thread t = Ui.answer(answers.length > 0 ? new String[][] {answers} : new String[0][]);
        Ui.click(panel, "Salveaza");
        t.join();
        SwingUtilities.invokeAndWait(() -> { });
    }

    static void menu(String name, String item, String[]... answers) throws Exception {
        // Targets the first cell of the named row; row must find the name, or the rectangle lies
        // outside the table.
        java.awt.Rectangle r = table.getCellRect(row(name), 0, true);
        // Simulates a right click by calling the table's last registered mouse listener directly,
        // 2 px inside the cell.
        SwingUtilities.invokeAndWait(() -> table.getMouseListeners()[table.getMouseListeners().length - 1]
                .mousePressed(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_MASK, r.x + 2, r.y + 2, 1, true)));
        Thread t = Ui.answer(answers);
        assertTrue(Ui.clickAnywhere(item));
        t.join();
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void listsActiveDefinitions() {
        // Inactive definitions stay hidden.
        assertEquals(-1, row("Vechi"));
        int r = row("Card nou");
        // Operation 3 is shown as "Inregistrare card" and the points as an Integer.
        assertEquals("Inregistrare card", table.getValueAt(r, 1));
        assertEquals(50, table.getValueAt(r, 2));
    }

    @Test
    void addSavesWithDefaultsAndNotifies() throws Exception {
        Vector<AppEvent> events = new Vector<>();
        ListenerRegistry.getInstance().listeners.add(events::add);
        // A blank base-points field is saved as 0; days_birthday -1, category 1 and status 1 are
        // the defaults the check expects.
        EvDefPanel.basePointsField(panel).setText("");
        EvDefPanel.expireDaysField(panel).setText("30");
        EvDefPanel.operationCombo(panel).setSelectedItem(FidelityOperation.PLATA);
        save("Plata 1%", "10");
        assertEquals(1, Db.exec("select count(*) from fidelity_definitions where name = 'Plata 1%' and points = 10 and base_points = 0"
                + " and initial_points = 0 and days_to_expire = 30 and days_birthday = -1 and category = 1 and status = 1 and operation = 1"));
        assertTrue(row("Plata 1%") >= 0);
        // A successful save clears the form.
        assertEquals("", EvDefPanel.nameField(panel).getText());
        // Saving fires exactly one FIDELITY_DEFINITIONS event to the registered listeners.
        assertEquals(java.util.List.of(AppEvent.FIDELITY_DEFINITIONS), events);
    }

    @Test
    void invalidNameOrPointsSaveNothing() throws Exception {
        int before = Db.exec("select count(*) from fidelity_definitions");
        // A blank name and points with a trailing space are both rejected with a message, and
        // nothing is inserted.
        save(" ", "10", "OK");
        assertEquals("Numele este incorect", Ui.messages.lastElement());
        save("Gresit", "10 ", "OK");
        assertEquals("Numarul de puncte este incorect", Ui.messages.lastElement());
        assertEquals(before, Db.exec("select count(*) from fidelity_definitions"));
    }

    @Test
    void modifyUpdatesRow() throws Exception {
        Db.exec("insert into fidelity_definitions (name, operation, points, status) values ('Aniversare', 2, 20, 1)");
        Db.exec("commit");
        panel.reloadDefinitions();
        // Choosing modify loads the row's values into the form.
        menu("Aniversare", Messages.modifica);
        assertEquals("20", EvDefPanel.pointsField(panel).getText());
        save("Aniversare", "25");
        assertEquals(25, table.getValueAt(row("Aniversare"), 2));
        assertEquals(1, Db.exec("select count(*) from fidelity_definitions where name = 'Aniversare' and points = 25 and operation = 2"));
        menu("Aniversare", Messages.modifica);
        // A 101-character name is answered with one OK dialog and stays in the field, and the next
        // save with a valid name stores 30.
        save("A".repeat(101), "30", "OK");
        assertEquals("A".repeat(101), EvDefPanel.nameField(panel).getText());
        save("Aniversare", "30");
        assertEquals(30, Db.exec("select points from fidelity_definitions where name = 'Aniversare'"));
    }

    @Test
    void deleteAfterConfirmation() throws Exception {
        Db.exec("insert into fidelity_definitions (name, operation, points, status) values ('De sters', 1, 1, 1)");
        Db.exec("commit");
        panel.reloadDefinitions();
        // Delete asks for confirmation, and "Yes" removes the row from both the table and the
        // database.
        menu("De sters", Messages.sterge, new String[] {"Yes"});
        assertEquals(-1, row("De sters"));
        assertEquals(0, Db.exec("select count(*) from fidelity_definitions where name = 'De sters'"));
    }
}
