/*
 * Exercises the room reservation grid against the database: rooms and bookings are inserted with
 * SQL, the panel is reloaded, and cells, menus, buttons and drags are driven as a user would. One
 * panel, shown in a frame, is shared by every test and rows are found by room name, so each test
 * uses its own names. Dialogs are answered on a separate thread. In the grid, day d sits at column
 * d + 4.
 */
package ro.ixsanix.restaurant.modules.rezervari;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ro.deversoft.utils.noarch.FileUtils;
import ro.deversoft.utils.noarch.Formatters;
import unnamed.*;

class ListaRezervariPanelTest {

    static ListaRezervariPanel panel;
    static int client;
    /**
     * Each array answers one dialog: the button to press and, for forms, the field texts in order;
     * LOGIN signs in as the user created in open.
     */
    static final String[] YES = {"Yes"}, OK = {"OK"}, LOGIN = {"OK", "recep", "pw"};

    @BeforeAll
    static void open() throws Exception {
        client = Db.exec("insert into clients (name, phone, email) values ('Ionescu', '0722', 'i@x.ro') returning id");
        Db.exec("insert into users (name, password) values ('recep', 'pw')");
        Db.exec("commit");
        SwingUtilities.invokeAndWait(() -> {
            panel = new ListaRezervariPanel();
            JFrame f = new JFrame();
            MainFrame.frame = f;
            f.add(panel);
            f.setSize(1024, 600);
            f.setVisible(true);
        });
    }

    /** A room with a reservation (status 2) or stay (4) from `from` to `to` hours after today's start. */
    static int room(String name, int from, int to, int status) {
        // Each call adds a camera table and one booking; hours count from midnight today, so 14 to
        // 60 runs from 14:00 today to 12:00 two days later.
        int id = Db.exec("insert into tables (label, camera) values ('" + name + "', 1) returning id");
        Db.exec("insert into rezervari (id_table, id_client, start_time, stop_time, status) values (" + id + ", " + client
                + ", current_date + interval '" + from + " hours', current_date + interval '" + to + " hours', " + status + ")");
        Db.exec("commit");
        return id;
    }

    static int row(String name) throws Exception {
        // Reloads on the event thread first so the lookup sees the current database; returns -1
        // when no row has that name.
        SwingUtilities.invokeAndWait(panel::reload);
        for (int i = 0; i < panel.data.size(); i++) {
            if (((ReservationRow) panel.data.get(i)).name.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    static ReservationCell cell(String name, int day) throws Exception {
        int i = row(name);
        // day indexes the row's cells starting from today; a missing room gives -1 and get throws.
        return ((ReservationRow) panel.data.get(i)).cells.get(day);
    }

    static void mouse(int id, int mask, String name, int col) throws Exception {
        JTable t = ListaRezervariPanel.getReservationTable(panel);
        Rectangle r = t.getCellRect(row(name), col, true);
        // Aims 2 pixels inside the cell and calls only the reservation listener, on the event
        // thread, instead of posting a real event.
        MouseEvent e = new MouseEvent(t, id, 0, mask, r.x + 2, r.y + 2, 1, false);
        for (var l : t.getMouseListeners()) {
            if (l instanceof ReservationTableMouseListener) {
                SwingUtilities.invokeAndWait(() -> {
                    if (id == MouseEvent.MOUSE_PRESSED) l.mousePressed(e); else l.mouseReleased(e);
                });
            }
        }
    }

    static void menu(String name, int col, String item, String[]... answers) throws Exception {
        mouse(MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON3_MASK, name, col);
        // The answering thread starts before the click that opens the dialogs; the empty
        // invokeAndWait then lets queued event-thread work finish.
        Thread t = Ui.answer(answers);
        assertTrue(Ui.clickAnywhere(item), item);
        t.join();
        SwingUtilities.invokeAndWait(() -> { });
    }

    static void press(String button, String[]... answers) throws Exception {
        Thread t = Ui.answer(answers);
        assertTrue(Ui.click(panel, button));
        t.join();
        SwingUtilities.invokeAndWait(() -> { });
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        // Up to 200 polls of 50 ms, about 10 seconds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void gridShowsDaysOfReservationsAndStays() throws Exception {
        room("G1", 14, 60, 2);
        room("G2", -24, 36, 4);
        // G1 arrives at 14:00, so day 0 is 3, days 1 and 2 are reserved (2) and day 3 is free (1).
        assertEquals(Arrays.asList(3, 2, 2, 1), Arrays.asList(cell("G1", 0).type, cell("G1", 1).type, cell("G1", 2).type, cell("G1", 3).type));
        // G2 is a stay from yesterday to 12:00 tomorrow: day 0 is 4, day 1, where it ends, is 5,
        // and the day after is free.
        assertEquals(Arrays.asList(4, 5, 1), Arrays.asList(cell("G2", 0).type, cell("G2", 1).type, cell("G2", 2).type));
        // Column 4 is day 0, where the arrival cell shows the guest.
        assertEquals("<html><font size = \"+1\">Sosire: Ionescu</font></html>", ListaRezervariPanel.getReservationTable(panel).getValueAt(row("G1"), 4));
        assertEquals("14", ListaRezervariPanel.getReservationTable(panel).getValueAt(row("G2"), 3));
    }

    @Test
    void comparatorsSortRooms() throws Exception {
        ReservationRow a = new ReservationRow(), b = new ReservationRow();
        a.name = "b"; b.name = "A"; a.amount = 10; b.amount = 50; a.murdara = true; b.defecta = true;
        ReservationCell ca = new ReservationCell(), cb = new ReservationCell();
        ca.guestName = "zed"; cb.guestName = "Ana";
        a.cells.add(ca); b.cells.add(cb);
        // Checked directly: amounts sort ascending, the dirty room comes before the defective one,
        // and column 4 orders by the guest name of day 0.
        assertTrue(new NameComparator().compare(a, b) > 0);
        assertTrue(new AmountComparator().compare(a, b) < 0);
        assertTrue(new MurdaraFirstComparator().compare(a, b) < 0);
        assertEquals(0, new MurdaraFirstComparator().compare(a, a));
        assertTrue(new ColumnComparator(4).compare(a, b) > 0);
        // S9 is flagged defective directly in the database; a header click on column 1 must then
        // sort it before S0.
        Db.exec("update tables set defecta = 1 where id = " + room("S9", 500, 520, 2));
        room("S0", 500, 520, 2);
        var h = ListaRezervariPanel.getReservationTable(panel).getTableHeader();
        SwingUtilities.invokeAndWait(() -> h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, 0, h.getHeaderRect(1).x + 2, 2, 1, false)));
        assertTrue(row("S9") < row("S0"));
    }

    @Test
    void defectAndDirtyPersist() throws Exception {
        room("F1", 200, 300, 2);
        int i = row("F1");
        SwingUtilities.invokeAndWait(() -> {
            ListaRezervariPanel.getReservationTable(panel).setValueAt(true, i, 1);
            ListaRezervariPanel.getReservationTable(panel).setValueAt(true, i, 2);
        });
        // row reloads from the database, so the flags must have been saved by the edits.
        int j = row("F1");
        ReservationRow r = (ReservationRow) panel.data.get(j);
        assertTrue(r.defecta && r.murdara);
    }

    @Test
    void menuChecksInModifiesAndHasNoEntryOnFreeCell() throws Exception {
        room("M1", 14, 60, 2);
        // Column 5 is day 1 of the reservation; Check In turns it into a stay (4).
        menu("M1", 5, "Check In");
        assertEquals(4, cell("M1", 1).type);
        String start = Formatters.DATE_AND_TIME_FORMAT.format(DateUtils.startOfDay(new Date()));
        // Stretches the stay from today's start to 2099, so day 10 is still a stay.
        menu("M1", 5, "Modifica cazare", new String[] {"OK", start + "", "01.01.2099 10:00"});
        assertEquals(4, cell("M1", 10).type);
        room("M2", 14, 60, 2);
        // Column 10, day 6, lies after M2's booking, so its menu has no Check In.
        mouse(MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON3_MASK, "M2", 10);
        assertFalse(Ui.clickAnywhere("Check In"));
        menu("M2", 4, "Modifica rezervare", OK, new String[] {"OK", start, "01.01.2099 10:00"});
        assertEquals(2, cell("M2", 10).type);
    }

    @Test
    void deleteNeedsLoginWhenSet() throws Exception {
        room("D1", 14, 60, 2);
        mouse(MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON3_MASK, "D1", 4);
        assertFalse(Ui.clickAnywhere(Messages.sterge));
        Config.getInstance().deleteArrivalsAllowed = true;
        // A wrong password only shows an error, acknowledged with OK, and the arrival stays.
        menu("D1", 4, Messages.sterge, YES, new String[] {"OK", "recep", "gresit"}, OK);
        assertEquals(3, cell("D1", 0).type);
        menu("D1", 4, Messages.sterge, YES, LOGIN);
        assertEquals(1, cell("D1", 0).type);
        // The deletion is written to both user_log and audit_log with the room and the client.
        assertEquals(1, Db.exec("select count(*) from user_log where action like 'Sters sosire D1 Client: Ionescu%'"));
        assertEquals(1, Db.exec("select count(*) from audit_log where details like 'D1 Client: Ionescu%'"));
        room("D2", 14, 60, 2);
        Config.getInstance().deleteRequiresLogin = false;
        menu("D2", 4, Messages.sterge, YES);
        // Restored because Config is shared by all tests.
        Config.getInstance().deleteRequiresLogin = true;
        assertEquals(1, cell("D2", 0).type);
    }

    @Test
    void dragMovesReservation() throws Exception {
        room("R1", 14, 20, 2);
        room("R2", 500, 520, 2);
        mouse(MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_MASK, "R1", 4);
        // Dragging from R1 day 0 to R2 column 6 moves the booking to R2 day 2.
        mouse(MouseEvent.MOUSE_RELEASED, InputEvent.BUTTON1_MASK, "R2", 6);
        assertEquals(1, cell("R1", 0).type);
        assertEquals(3, cell("R2", 2).type);
        mouse(MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_MASK, "R2", 6);
        // Column 0 is not a day, so neither a drop there nor a press there moves anything, and the
        // booking stays on R2 day 2.
        mouse(MouseEvent.MOUSE_RELEASED, InputEvent.BUTTON1_MASK, "R2", 0);
        mouse(MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_MASK, "R1", 0);
        mouse(MouseEvent.MOUSE_RELEASED, InputEvent.BUTTON1_MASK, "R1", 4);
        assertEquals(3, cell("R2", 2).type);
    }

    @Test
    void exportSelectedRooms() throws Exception {
        room("X1", -24, 48, 4);
        press("Exporta camerele selectate", OK);
        // With nothing selected, the export only shows a message.
        assertTrue(Ui.messages.contains("Selectati cel putin o camera"));
        // A right press on column 0 selects the room; the label must be visible after the reload.
        mouse(MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON3_MASK, "X1", 0);
        SwingUtilities.invokeAndWait(panel::reload);
        assertTrue(Ui.find(panel, JLabel.class).stream().anyMatch(l -> "Camere selectate: 1".equals(l.getText()) && !l.getVisibleRect().isEmpty()));
        press("Exporta camerele selectate", OK);
        String saved = Ui.messages.lastElement().replace("Fisier salvat: ", "");
        jxl.Sheet sheet = jxl.Workbook.getWorkbook(new File(saved)).getSheet(0);
        // The sheet has a header row with Camera in A1, then one row per selected room with the
        // guest in column 3.
        assertEquals("Camera", sheet.getCell(0, 0).getContents());
        assertEquals("X1", sheet.getCell(0, 1).getContents());
        assertEquals("Ionescu", sheet.getCell(3, 1).getContents());
    }

    @Test
    void printServiceList() throws Exception {
        int massage = Db.exec("insert into products (label, serviciu) values ('Masaj', 1) returning id");
        int booking = Db.exec("insert into service_bookings (id_client, booking_time) values (" + client + ", now()) returning id");
        Db.exec("insert into booked_items (id_booking, id_product, quantity) values (" + booking + ", " + massage + ", 2)");
        Db.exec("commit");
        File pdf = new File(FileUtils.getTempDir(), "ListaServicii_" + Formatters.DATE_FORMAT_RO.format(new Date()) + ".pdf");
        // Deleted first so that its existence proves a new PDF was written; the name carries
        // today's date.
        pdf.delete();
        press("Tipareste lista servicii", YES);
        waitFor(pdf::exists);
        assertTrue(pdf.length() > 0);
    }

    @Test
    void accommodationAddedToOpenOrdersOfOccupiedRooms() throws Exception {
        int product = Db.exec("insert into products (label) values ('Cazare') returning id");
        Db.exec("insert into produse_reteta (id_product, sell_price) values (" + product + ", 150)");
        int room = room("A1", -24, 48, 4);
        Db.exec("commit");
        Config.getInstance().accommodationProduct = product;
        // Without an open order on A1 the run reports errors: YES confirms, and the extra OK
        // answers acknowledge the error report and the message.
        press("Adauga cazare", YES, OK, OK);
        assertTrue(Ui.messages.contains("Reparati erorile afisate"));
        int order = Db.exec("insert into orders (id_table, status) values (" + room + ", 1) returning id");
        // Every other camera table also gets an open order, so rooms from other tests produce no
        // errors.
        Db.exec("insert into orders (id_table, status) select id, 1 from tables t where camera = 1 and not exists (select 1 from orders o where o.id_table = t.id)");
        Db.exec("commit");
        press("Adauga cazare", YES, OK);
        // The sale uses the configured product at its sell price of 150.
        assertEquals(150, Db.exec("select ppu from sales where id_order = " + order + " and id_product = " + product));
    }

    @Test
    void closeShiftsAfterLogin() throws Exception {
        press("Inchide tura hoteliera", YES, new String[] {"OK", "recep", "x"}, OK);
        // With the wrong password no shift is closed; this assumes no shifts exist yet.
        assertEquals(0, Db.exec("select count(*) from shifts"));
        press("Inchide tura hoteliera", YES, LOGIN);
        press("Inchide tura utilizator", LOGIN);
        assertEquals(1, Db.exec("select count(*) from shifts where hotel"));
        assertEquals(1, Db.exec("select count(*) from shifts where not hotel"));
    }
}
