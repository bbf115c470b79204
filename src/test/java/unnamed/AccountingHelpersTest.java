/*
 * Checks the accounting helpers against the live database: three aged-debtor report variants, NIR
 * line editing, numbering and stock-type labels, several comparators and sort keys, and the panel
 * that maps a remote table to a local one. Document and payment dates are seeded relative to now()
 * and the report window is measured from the current clock, so the age buckets do not depend on
 * the day the test runs. One test swaps XmlLauncher.baseDir to a patched copy of the settings file
 * and restores it in a finally block, so later tests read the original settings.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.contabilitate.gui.EditNirPanel;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.Order;
import ro.ixsanix.xmllauncher.XmlLauncher;

class AccountingHelpersTest {

    /**
     * Milliseconds in one day, used to build the report window and the as-of date.
     */
    static final long DAY = 24L * 3600 * 1000;

    @Test
    void agedDebtorsNowByDateAndByCategory() throws Exception {
        // Client A ends with 250 owed (200 at 45 days minus a 50 payment, plus 100 at 10 days);
        // client B owes 40 at 5 days; both share the category Agentii.
        int a = Db.exec("insert into clients (name, type, category) values ('Debitor A', 2, 'Agentii') returning id");
        int b = Db.exec("insert into clients (name, type, category) values ('Debitor B', 2, 'Agentii') returning id");
        int old = Db.exec("insert into issued_documents (id_client, doc_date, total) values (" + a + ", now() - interval '45 days', 200) returning id");
        Db.exec("insert into issued_documents (id_client, doc_date, total) values (" + a + ", now() - interval '10 days', 100), (" + b + ", now() - interval '5 days', 40)");
        Db.exec("insert into client_payments (id_client, id_document, payment_date, amount) values (" + a + ", " + old + ", now() - interval '1 day', 50)");
        Timestamp start = new Timestamp(System.currentTimeMillis() - 100 * DAY), end = new Timestamp(System.currentTimeMillis());
        AccountingLogic logic = AccountingLogic.getInstance();

        // The test expects the 10-day invoice of 100 in the first of five buckets and the 150
        // still open on the 45-day invoice in the second.
        DebtorAging now = new AgedDebtorsNow(logic).getAgedDebtors(start, end, 7).get(new DebtorKey(a, "Debitor A"));
        assertEquals(250, now.total, 1e-9);
        assertArrayEquals(new double[] {100, 150, 0, 0, 0}, now.buckets, 1e-9);
        // As of 20 days ago only the 45-day invoice exists and the payment made one day ago has
        // not happened yet, so the full 200 is expected in the first bucket.
        DebtorAging then = new AgedDebtorsByDate(logic, new Date(System.currentTimeMillis() - 20 * DAY)).getAgedDebtors(start, end, 7).get(new DebtorKey(a, "Debitor A"));
        assertArrayEquals(new double[] {200, 0, 0, 0, 0}, then.buckets, 1e-9);
        // Grouping by source puts both clients under key (-1, "Agentii"): 100 + 40 = 140 in the
        // first bucket and 150 in the third when 20 is passed.
        DebtorAging category = new AgedDebtorsBySource(logic).getAgedDebtors(start, end, 20).get(new DebtorKey(-1, "Agentii"));
        assertArrayEquals(new double[] {140, 0, 150, 0, 0}, category.buckets, 1e-9);

        String base = XmlLauncher.baseDir;
        Path dir = Files.createTempDirectory("settings");
        // The settings copy keeps every original line and appends the flag that switches the
        // reports to category grouping.
        Files.writeString(dir.resolve(Settings.FILE_NAME), Files.readString(Path.of(base, Settings.FILE_NAME)) + "\nagedDebtorsUseCategories=true\n");
        XmlLauncher.baseDir = dir.toString();
        try {
            // With the flag on, AgedDebtorsNow must return the same category total (140 + 150 =
            // 290) as AgedDebtorsBySource.
            assertEquals(category.total, new AgedDebtorsNow(logic).getAgedDebtors(start, end, 20).get(new DebtorKey(-1, "Agentii")).total, 1e-9);
            assertEquals(1, new AgedDebtorsByDate(logic, new Date()).getAgedDebtors(start, end, 20).size());
        } finally {
            XmlLauncher.baseDir = base;
        }
    }

    @Test
    void nirLinesEditedSortedAndLabelled() throws Exception {
        // nr_crt is stored as text, so "1", "10" and "2" would sort in that order as strings.
        int nir = Db.exec("insert into nir (numar_nir) values (0) returning id");
        int flour = Db.exec("insert into stocks (label, marfa) values ('Faina NIR', 0) returning id");
        int wine = Db.exec("insert into stocks (label, marfa) values ('Vin NIR', 1) returning id");
        Db.exec("insert into nir_entries (id_nir, nr_crt, id_stock, cant, ppubtva, ppustva, denumire) values (" + nir + ", '1', " + flour + ", 2, 10, 11.9, 'Faina')");
        Db.exec("insert into nir_entries (id_nir, nr_crt, id_stock, cant, denumire) values (" + nir + ", '10', " + wine + ", 1, 'Vin'), (" + nir + ", '2', " + wine + ", 1, 'Vin 2')");
        EditNirPanel panel = new EditNirPanel();
        JTable table = Ui.find(panel, JTable.class).get(0);
        // The panel is expected to show the three lines of this NIR as soon as it is built.
        assertEquals(3, table.getRowCount());
        NirLineEditor editor = new NirLineEditor(new Warehouse(), panel);
        int existing = Db.exec("select id from nir_entries where nr_crt = '1' and id_nir = " + nir);
        // A positive id updates that line in place; the negative id in the next call adds a new
        // line instead, which the table shows in row 3 with number "4".
        editor.updateLine(existing, "Faina alba", "", 3, 10, 11.9, 1, 1, "Bucatarie", 15, 0);
        editor.updateLine(-5, "Sare", "", 1, 2, 2.38, 1, 1, "Bucatarie", 3, 0);
        assertEquals(Arrays.asList("1", "Faina alba", "Bucatarie", 3.0), Arrays.asList(table.getValueAt(0, 0), table.getValueAt(0, 1), table.getValueAt(0, 2), table.getValueAt(0, 3)));
        assertEquals(Arrays.asList("4", "Sare"), Arrays.asList(table.getValueAt(3, 0), table.getValueAt(3, 1)));

        List<NirEntryFull> lines = AccountingLogic.getInstance().getNirEntries(nir);
        // Purchase value is quantity times unit price without VAT: 2 × 10 = 20.
        assertEquals(20, lines.get(0).getValoareCumparare(), 1e-9);
        lines.sort(new NirLineNumberComparator());
        // After sorting, the order is numeric (1, 2, 10) rather than the string order of the
        // stored values.
        assertEquals(Arrays.asList("1", "2", "10"), Arrays.asList(lines.get(0).getNrCrtFull(), lines.get(1).getNrCrtFull(), lines.get(2).getNrCrtFull()));
        StockTypeLabeler labeler = new StockTypeLabeler(AccountingLogic.getInstance());
        // After the sort the first line is the flour (marfa 0) and the last is wine (marfa 1).
        assertEquals(Arrays.asList("Materie prima", "Marfa"), Arrays.asList(labeler.getStockType(lines.get(0)), labeler.getStockType(lines.get(2))));
    }

    @Test
    void sortKeysAndComparators() {
        Warehouse bar = new Warehouse();
        bar.name = "Bar";
        assertEquals("Bar", new IndexedLabelSortKey(2, bar).getLabel());
        SortableEntry x = new SortableEntry(), y = new SortableEntry();
        x.sortKey = "b";
        y.sortKey = "a";
        // "b" against "a" must compare positive.
        assertEquals(1, Integer.signum(new SortKeyComparator().compare(x, y)));

        Client ana = new Client(), bob = new Client();
        ana.name = "ana";
        bob.name = "Bob";
        // Each comparator must put "ana" before "Bob", so none of them orders by raw character
        // codes, where 'B' (66) comes before 'a' (97).
        for (java.util.Comparator c : List.of(new ClientNameComparator(), new ClientNameComparatorTwo(), new ClientNameComparatorThree())) {
            assertEquals(-1, Integer.signum(c.compare(ana, bob)));
        }
        Order early = new Order(), late = new Order();
        early.stopTime = 1;
        late.stopTime = 2;
        List<Order> orders = new ArrayList<>(List.of(early, late));
        // Sorting is by descending stopTime, so the later order comes first.
        orders.sort(new StopTimeComparator());
        assertEquals(late, orders.get(0));
    }

    @Test
    void tableMappingAndLookups() {
        Db.exec("insert into tables (label) values ('Terasa 1')");
        RemoteTable remote = new RemoteTable();
        remote.name = "T-01";
        // The panel receives a copy of the registry's local tables together with the remote table.
        TableMappingPanel panel = new TableMappingPanel(new ArrayList<>(TableRegistry.getInstance().getTables()), remote);
        // The second label of the panel shows the remote table's name.
        assertEquals("T-01", Ui.find(panel, JLabel.class).get(1).getText());
        assertEquals(TableRegistry.getInstance().getTables().size(), panel.localTablesCombo.getItemCount());
        // The last combo entry is expected to be the table inserted at the start of this test.
        panel.localTablesCombo.setSelectedIndex(panel.localTablesCombo.getItemCount() - 1);
        assertEquals("Terasa 1", panel.localTablesCombo.getSelectedItem().toString());
    }
}
