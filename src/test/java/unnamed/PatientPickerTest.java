/*
 * Drives the patient picker dialog and the natural-person report against seeded clients. pick
 * starts the blocking picker on a background task, waits for the dialog, selects a row on the
 * event thread and records the details field, presses a button, then answers any dialogs that
 * follow. Its result comes from the future that the picker completes. The clients are inserted
 * once and committed for all tests, so each test finds them by name.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ro.ixsanix.restaurant.modules.keyssonorom.PersFizicaReport;
import ro.ixsanix.utils.Client;

class PatientPickerTest {

    @BeforeAll
    static void patients() {
        // Only Pop Ana has an identity card with a CNP; the others have addresses only, and the
        // firm has type 2.
        int bi = Db.exec("insert into buletine (cnp) values ('1800101123456') returning id");
        Db.exec("insert into clients (name, address, id_buletin) values ('Pop Ana', 'Cluj', " + bi + "), ('Pop Dan', 'Arad', null), ('Pop Ion', 'Brasov', null)");
        Db.exec("insert into clients (name, type) values ('SC Firma SRL', 2)");
        Db.exec("commit");
    }

    /** Opens the picker, selects the named patient (if any), then presses the button. */
    static Client pick(String patient, String button, String[]... then) throws Exception {
        // Runs off the test thread because pickPatient does not return until the dialog closes.
        CompletableFuture<Client> result = CompletableFuture.supplyAsync(() -> AppContext.getInstance().pickPatient(null));
        Window w = null;
        while (w == null) {
            Ui.pause();
            w = Ui.showingDialog(new ArrayList<>());
        }
        Window dialog = w;
        SwingUtilities.invokeAndWait(() -> {
            JTable table = Ui.find(dialog, JTable.class).get(0);
            // Selects every row whose first column equals the name; an empty name selects nothing.
            for (int i = 0; i < table.getRowCount(); i++) {
                if (table.getValueAt(i, 0).equals(patient)) {
                    table.setRowSelectionInterval(i, i);
                }
            }
            // Captures the details text for the selected patient before the dialog closes.
            details = Ui.find(dialog, JTextField.class).get(0).getText();
        });
        Ui.click(dialog, button);
        while (dialog.isShowing()) {
            Ui.pause();
        }
        Ui.answer(then);
        return result.get();
    }

    static String details;

    @Test
    void pickShowsDetailsAndReturnsChoice() throws Exception {
        assertEquals("Pop Dan", pick("Pop Dan", "OK").toString());
        // Without a CNP the details show the address; with a CNP they show the CNP.
        assertEquals("Adresa:Arad", details);
        assertEquals("Pop Ana", pick("Pop Ana", "OK").toString());
        assertEquals("CNP:1800101123456", details);
        // Picking a legal entity returns null.
        assertNull(pick("SC Firma SRL", "OK"));
    }

    @Test
    void modifySavesNameAndAddress() throws Exception {
        // After the OK, the answers fill in the new name and address.
        Client c = pick("Pop Ion", "Modifica", new String[] {"OK", "Pop Ion Vlad", "Timisoara"});
        assertEquals(1, Db.exec("select count(*) from clients where id = " + c.getId() + " and name = 'Pop Ion Vlad' and address = 'Timisoara'"));
    }

    @Test
    void newPatientSavedWithCnp() throws Exception {
        // A new patient is saved with type 1, and the CNP goes into a linked identity card.
        Client c = pick("", "Pacient nou", new String[] {"OK", "Nou Vasile", "Iasi", "1900202123456"});
        assertEquals("1900202123456", AppContext.getInstance().getBuletin(((ro.ixsanix.clienti.ClientPersFizica) c).getIdBuletin()).getCnp());
        assertEquals(1, Db.exec("select count(*) from clients where id = " + c.getId() + " and type = 1 and address = 'Iasi'"));
    }

    @Test
    void naturalPersonReport() throws Exception {
        PersFizicaReport report = new PersFizicaReport();
        Thread t = Ui.answer(new String[] {"OK"});
        Ui.find(report, javax.swing.JButton.class).get(0).doClick();
        t.join();
        // The saved file's path is taken from the last message by removing its "Fisier salvat: "
        // prefix.
        jxl.Sheet sheet = jxl.Workbook.getWorkbook(new File(Ui.messages.lastElement().replace("Fisier salvat: ", ""))).getSheet(0);
        assertEquals("CNP", sheet.getCell(1, 0).getContents());
        // The name and the CNP must be on the same sheet row, and the firm must not appear.
        assertEquals(sheet.findCell("Pop Ana").getRow(), sheet.findCell("1800101123456").getRow());
        assertNull(sheet.findCell("SC Firma SRL"));
    }
}
