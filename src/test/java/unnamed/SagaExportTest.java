/*
 * Exercises the SAGA export end to end. Static helpers insert warehouses, article types, partners,
 * supplier invoices with NIRs, orders and issued documents through Db.exec. export() then presses
 * the Export SAGA button of an EditNirPanel while Ui answers the dialogs that follow on another
 * thread. The export's last message names the output folder: its DBF files are counted with
 * DBFReader and its error report is read as text. The first test expects the January documents
 * exported with no errors. The second expects February data with missing accounts, an unknown
 * partner and no subunit code to be reported, and bad or missing inputs to stop the export.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.linuxense.javadbf.DBFReader;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import ro.ixsanix.contabilitate.gui.EditNirPanel;

class SagaExportTest {

    /**
     * Ids of the rows data() inserts, shared by both tests of the class.
     */
    static int wh, raw, goods, flour, wine, vat;

    @BeforeAll
    static void data() {
        // The value Db.exec gives for each "returning id" insert is kept as that row's id; the
        // warehouse carries account 371 for goods and 301 for raw materials.
        wh = Db.exec("insert into warehouses (name, grupa, marfa_account, raw_material_account) values ('Bucatarie', 'G1', '371', '301') returning id");
        // Raw materials (account 301) get stock_type 1 and goods (account 371) get stock_type 0.
        raw = Db.exec("insert into article_types (label, account, stock_type) values ('Materii prime', '301', 1) returning id");
        goods = Db.exec("insert into article_types (label, account, stock_type) values ('Marfuri', '371', 0) returning id");
        vat = Db.exec("insert into vat_rates (value) values (9) returning id");
        // Flour pairs marfa 0 with the stock_type 1 type and wine pairs marfa 1 with the
        // stock_type 0 type, the pairing the second test breaks to get a stock type error.
        flour = Db.exec("insert into stocks (label, marfa, id_tip_articol) values ('Faina S', 0, " + raw + ") returning id");
        wine = Db.exec("insert into stocks (label, marfa, id_tip_articol) values ('Vin S', 1, " + goods + ") returning id");
        Db.exec("commit");
    }

    /**
     * Inserts a partner of type 2 and stores internal in group_partner_intern; the first test
     * passes 1 for its production company. The values are pasted into the SQL text, so they must
     * hold no single quote.
     */
    static int client(String name, String cif, int internal) {
        return Db.exec("insert into clients (name, type, fiscal_code, group_partner_intern) values ('" + name + "', 2, '" + cif + "', " + internal + ") returning id");
    }

    /**
     * Adds one supplier invoice, its NIR and a single NIR line: 10 KG of the stock in the setup
     * warehouse at the 9 VAT rate, price 2 without VAT and 2.18 with it (2 × 1.09), sale price 3.
     * The due date equals the issue date and the line is named "Articol " plus the invoice number.
     */
    static void invoice(int supplier, String nr, String date, int nirNo, int stock) {
        int inv = Db.exec("insert into supplier_invoices (id_furnizor, nr_factura, data_emiterii, data_scadenta) values (" + supplier + ", '" + nr + "', '" + date + "', '" + date + "') returning id");
        int nir = Db.exec("insert into nir (id_invoice, numar_nir) values (" + inv + ", " + nirNo + ") returning id");
        Db.exec("insert into nir_entries (id_nir, nr_crt, id_stock, id_magazie, um, cant, ppubtva, ppustva, ppuvtva, id_tva, denumire) values ("
                + nir + ", '1', " + stock + ", " + wh + ", 'KG', 10, 2, 2.18, 3, " + vat + ", 'Articol " + nr + "')");
    }

    /**
     * Writes a throwaway .xls partner list: each row string is split on ';' into cells placed from
     * the second sheet row on, so row 0 stays empty, and with no rows the sheet is empty. Returns
     * the absolute path to type into the file dialog.
     */
    static String xls(String... rows) throws Exception {
        File f = File.createTempFile("parteneri", ".xls");
        WritableWorkbook wb = Workbook.createWorkbook(f);
        WritableSheet sheet = wb.createSheet("p", 0);
        for (int r = 0; r < rows.length; r++) {
            String[] cells = rows[r].split(";");
            for (int c = 0; c < cells.length; c++) {
                sheet.addCell(new Label(c, r + 1, cells[c]));
            }
        }
        wb.write();
        wb.close();
        return f.getAbsolutePath();
    }

    /** Presses "Export SAGA" and answers the period dialogs, the clients file, the suppliers file and the last message. */
    static String export(String clients, String suppliers, String[]... period) throws Exception {
        Ui.messages.clear();
        // Step order follows the dialogs the export opens: the given period steps, then the
        // clients file chooser and the suppliers file chooser (Open with a path, or Cancel when
        // null), then a final OK for the closing message.
        List<String[]> steps = new ArrayList<>(List.of(period));
        steps.add(clients == null ? new String[] {"Cancel"} : new String[] {"Open", clients});
        steps.add(suppliers == null ? new String[] {"Cancel"} : new String[] {"Open", suppliers});
        steps.add(new String[] {"OK"});
        // Ui answers on its own thread because doClick below runs the button's action on this
        // thread, which can block while its dialogs are open.
        Thread t = Ui.answer(steps.toArray(new String[0][]));
        Ui.find(new EditNirPanel(), JButton.class).stream().filter(b -> b.getText().equals("Export SAGA")).findFirst().get().doClick();
        // Waits until every step is answered or has timed out; messages was cleared first, so the
        // last element is this export's final message.
        t.join();
        return Ui.messages.lastElement();
    }

    /**
     * Opens the first file in dir whose name starts with prefix and returns its DBF record count.
     * listFiles gives no set order, so a prefix should match one file, and a prefix that matches
     * none throws from get().
     */
    static int records(File dir, String prefix) throws Exception {
        File f = Arrays.stream(dir.listFiles()).filter(x -> x.getName().startsWith(prefix)).findFirst().get();
        try (FileInputStream in = new FileInputStream(f)) {
            return new DBFReader(in).getRecordCount();
        }
    }

    @Test
    void exportsEveryDocumentKindOfThePeriod() throws Exception {
        // These fiscal codes differ from those in the xls files by the RO prefix (RO123 against
        // 123, 999 against RO999, 456 against RO456), and the counts below expect the partners
        // matched anyway.
        int supplier = client("SC Furnizor SRL", "RO123", 0);
        int internal = client("SC Productie SRL", "999", 1);
        int customer = client("SC Client SRL", "456", 0);
        invoice(supplier, "F1", "2026-01-10", 1, flour);
        invoice(supplier, "F2", "2026-01-11", 2, wine);
        // P1 comes from the partner marked internal; with three January NIRs the IN file is
        // expected to hold two records.
        invoice(internal, "P1", "2026-01-12", 3, flour);
        int pizza = Db.exec("insert into products (label) values ('Pizza S') returning id");
        // Pizza is tied to the wine stock through produse_finite and is sold on two fiscal orders,
        // 2 and 1 pieces at 30 with 9% VAT.
        Db.exec("insert into produse_finite (id_product, id_stock) values (" + pizza + ", " + wine + ")");
        int covered = Db.exec("insert into orders (fiscal, stop_time) values (true, '2026-01-15') returning id");
        int receipt = Db.exec("insert into orders (fiscal, stop_time) values (true, '2026-01-16') returning id");
        Db.exec("insert into sales (id_order, id_product, quantity_float, ppu, cota_tva) values (" + covered + ", " + pizza + ", 2, 30, 0.09), (" + receipt + ", " + pizza + ", 1, 30, 0.09)");
        int doc = Db.exec("insert into issued_documents (id_client, document_type, number, doc_date, due_date) values (" + customer + ", 1, 'F100', '2026-01-15', '2026-01-30') returning id");
        Db.exec("insert into issued_document_lines (id_document, id_product, quantity, price, vat_rate) values (" + doc + ", " + pizza + ", 2, 30, 0.09)");
        // Links the first order to invoice F100, so only the second order stands alone as a
        // receipt, and BF_ is expected to hold one record.
        Db.exec("insert into issued_document_receipts (id_document, id_order) values (" + doc + ", " + covered + ")");
        // Three stock movements, of types 1, 2 and 3, in the setup warehouse on 20 and 21 January.
        Db.exec("insert into stock_movements (type, id_stock, id_warehouse, quantity, price, movement_date) values (1, " + flour + ", " + wh + ", 1, 2, '2026-01-20'),"
                + " (2, " + wine + ", " + wh + ", 2, 10, '2026-01-20'), (3, " + flour + ", " + wh + ", 3, 2, '2026-01-21')");
        Db.exec("commit");
        // A subunit supplier code is set so the export raises no error for it; the second test
        // sets null and expects an error that asks for it.
        AppSettings.getInstance().contaExportCodFurnizorDecontSubunitati = "SUB01";

        // One period dialog gets its two text fields filled with the start and end dates; the
        // clients file lists C01 and the suppliers file lists F01 and P01.
        String message = export(xls("C01;SC Client SRL;RO456"), xls("F01;SC Furnizor SRL;123", "P01;SC Productie SRL;RO999"), new String[] {"OK", "01.01.2026", "31.01.2026"});
        // The final message is "Export SAGA in " followed by the output folder.
        File dir = new File(message.replace("Export SAGA in ", ""));
        assertEquals(2, records(dir, "IN_01.01.2026_31.01.2026_1"));
        assertEquals(2, records(dir, "FURNIZORI"));
        assertEquals(1, records(dir, "CLIENTI"));
        assertEquals(1, records(dir, "IE_"));
        assertEquals(1, records(dir, "BF_"));
        assertEquals(List.of(1, 1, 1, 1), List.of(records(dir, "TR_"), records(dir, "CO_"), records(dir, "PI_"), records(dir, "PR_")));
        try (FileInputStream in = new FileInputStream(Arrays.stream(dir.listFiles()).filter(x -> x.getName().startsWith("IN_")).findFirst().get())) {
            // DBF character fields come back padded, so each value is turned to text and trimmed
            // before looking for the supplier code F01 and the strings 301.301 and D_F1.
            List<String> first = Arrays.stream(new DBFReader(in).nextRecord()).map(o -> String.valueOf(o).trim()).toList();
            assertTrue(first.contains("F01") && first.contains("301.301") && first.contains("D_F1"), first.toString());
        }
        String report = Files.readString(Arrays.stream(dir.listFiles()).filter(x -> x.getName().startsWith("erori")).findFirst().get().toPath());
        assertTrue(report.startsWith("EXPORT FARA ERORI"), report);
        // After this export the filename sequence is expected at 2, while the second test expects
        // an export with errors to leave it unchanged.
        assertEquals(2, SequenceStore.getInstance().getValue("sagaexport_filename_id", "sagaexport_filename_id", false));
    }

    @Test
    void errorsStopTheirFilesAndMissingInputsStopTheExport() throws Exception {
        int supplier = client("SC Fara Cont SRL", "777", 0);
        int customer = client("SC Necunoscut SRL", "888", 0);
        // An article type with an empty account and stock_type 1 is given to a stock with marfa 1,
        // so the expected errors name both the missing account and the wrong stock type.
        int blank = Db.exec("insert into article_types (label, account, stock_type) values ('Fara cont', '', 1) returning id");
        int stock = Db.exec("insert into stocks (label, marfa, id_tip_articol) values ('Sare S', 1, " + blank + ") returning id");
        invoice(supplier, "F9", "2026-02-10", 9, stock);
        // Customer 888 is absent from the clients file, which lists only C01 for RO456.
        int doc = Db.exec("insert into issued_documents (id_client, document_type, number, doc_date) values (" + customer + ", 0, 'F200', '2026-02-11') returning id");
        Db.exec("insert into issued_document_lines (id_document, id_product, quantity, price, vat_rate) values (" + doc + ", 1, 1, 10, 0.09)");
        Db.exec("commit");
        AppSettings.getInstance().contaExportCodFurnizorDecontSubunitati = null;
        // Read before the export to show that an export with errors does not advance it.
        int sequence = SequenceStore.getInstance().getValue("sagaexport_filename_id", "sagaexport_filename_id", false);

        String[] february = {"OK", "01.02.2026", "28.02.2026"};
        String errors = export(xls("C01;SC Client SRL;RO456"), xls("F09;SC Fara Cont SRL;777"), february);
        assertTrue(errors.contains("Tipul de articol Fara cont nu are cont"), errors);
        assertTrue(errors.contains("Stocul Sare S are tipul de articol Fara cont cu tip de stoc gresit"), errors);
        assertTrue(errors.contains("Partenerul SC Necunoscut SRL (888) nu exista in fisierul de clienti SAGA"), errors);
        assertTrue(errors.contains("setati contaExportCodFurnizorDecontSubunitati"), errors);
        // Here the folder path is the last line of the message, after the listed errors.
        File dir = new File(errors.substring(errors.lastIndexOf('\n') + 1));
        // The files whose documents had errors, IN and IE, must not be written.
        assertFalse(Arrays.stream(dir.listFiles()).anyMatch(f -> f.getName().startsWith("IN_") || f.getName().startsWith("IE_")));
        assertEquals(sequence, SequenceStore.getInstance().getValue("sagaexport_filename_id", "sagaexport_filename_id", false));

        // A suppliers path that does not exist stops the export with a message; the clients list
        // may be empty.
        assertEquals("Fisier furnizori inexistent, anulez operatia", export(xls(), "/nu/exista.xls", february));
        // The first period dialog gets "ieri", which is not a date, so an error dialog is answered
        // with OK before the period is asked again; cancelling both file choosers then ends the
        // export.
        assertEquals("Alegeti corect fisierele clienti si furnizori !!", export(null, null, new String[] {"OK", "ieri", "28.02.2026"}, new String[] {"OK"}, february));
        // messages keeps the text of every answered dialog, not only the last one, so the date
        // error can still be found here.
        assertTrue(Ui.messages.contains("Data incorecta"));
    }
}
