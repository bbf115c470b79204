/*
 * Computes what clients still owe, grouped by age, and reads NIRs, NIR entries and issued
 * documents. Every query is a statement prepared once, when the singleton is created, on the
 * restaurant logic's statement factory. Each method sets that statement's parameters just before
 * executing it. The three aging methods all delegate to age. age sums the unpaid part of each
 * document into buckets of a chosen number of days, either per client or per client category.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import lombok.SneakyThrows;
import ro.ixsanix.contabilitate.Nir;
import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.contabilitate.export.uipath.FacturaEmisaTipDocument;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.stocks.StockLogic;

/**
 * Contabilitatea: creantele clientilor pe vechime si NIR-urile.
 */
public final class AccountingLogic {

    /**
     * Milliseconds in one day; used to turn the gap between at and a document date into whole
     * days.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private static AccountingLogic instance;

    public final Settings settings = Settings.getInstance();
    public final StockLogic stockLogic = StockLogic.getInstance();

    /**
     * The statements below are prepared in field initializers, so RestLogic must already hold its
     * statement factory when getInstance first runs.
     */
    private final StatementFactory statementFactory = RestLogic.getInstance().statementFactory;
    /**
     * Parameter 1 (at) is the payment cutoff, so owed is the document total minus payments made up
     * to at. Parameters 2 and 3 bound doc_date, and parameter 4 drops documents issued after at.
     * Clients with no category get an empty string as their category.
     */
    private final PreparedStatement selectReceivables = statementFactory.prepareStatement("select clients.id, clients.name,"
            + " coalesce(clients.category, '') as category, issued_documents.doc_date, issued_documents.total - coalesce((select sum(amount)"
            + " from client_payments where id_document = issued_documents.id and payment_date <= ?), 0) as owed from issued_documents"
            + " inner join clients on clients.id = issued_documents.id_client where doc_date >= ? and doc_date <= ? and doc_date <= ?");
    private final PreparedStatement selectNirByInvoice = statementFactory.prepareStatement("select * from nir where id_invoice = ?");
    /**
     * The receipts column collects the order ids linked to each document into an SQL array.
     * Sorting by id after doc_date keeps documents that share a date in a fixed order.
     */
    private final PreparedStatement selectIssued = statementFactory.prepareStatement("select issued_documents.*, array(select id_order from issued_document_receipts"
            + " where id_document = issued_documents.id) as receipts from issued_documents where doc_date >= ? and doc_date <= ? order by doc_date, id");
    private final PreparedStatement selectNirs = statementFactory.prepareStatement("select * from nir order by numar_nir");
    /**
     * The database computes the purchase value as cant × ppubtva and the supplier VAT as cant ×
     * (ppustva − ppubtva). The left join keeps entries whose warehouse row is missing; their
     * den_gest is null.
     */
    private final PreparedStatement selectNirEntries = statementFactory.prepareStatement("select nir_entries.*, warehouses.name as den_gest,"
            + " cant * ppubtva as valoare_cumparare, cant * (ppustva - ppubtva) as tva_furnizor_total from nir_entries"
            + " left outer join warehouses on warehouses.id = nir_entries.id_magazie where id_nir = ? order by id");

    /**
     * Creates the instance on first use; synchronized so that concurrent first calls cannot build
     * two instances and prepare the statements twice.
     */
    public static synchronized AccountingLogic getInstance() {
        if (instance == null) {
            instance = new AccountingLogic();
        }
        return instance;
    }

    /**
     * Creantele in forma simpla, pe client, cu intervale de 30 de zile.
     */
    public final AccountingLogic getReceivables() {
        // Returns the singleton itself; the figures come from computeAgedDebtors and the
        // getAgedDebtorsByCategory methods.
        return this;
    }

    /**
     * Ages per client, in 30-day intervals, as of at.
     */
    public final Hashtable<DebtorKey, DebtorAging> computeAgedDebtors(Timestamp start, Timestamp end, Timestamp at) throws SQLException {
        return age(start, end, at, 30, false);
    }

    /**
     * Ages per category as of the current time.
     */
    public final Hashtable<DebtorKey, DebtorAging> getAgedDebtorsByCategory(Timestamp start, Timestamp end, int daysInInterval) throws SQLException {
        return age(start, end, TimestampUtils.now(), daysInInterval, true);
    }

    public final Hashtable<DebtorKey, DebtorAging> getAgedDebtorsByCategoryAt(Timestamp start, Timestamp end, int daysInInterval, Timestamp at) throws SQLException {
        return age(start, end, at, daysInInterval, true);
    }

    /**
     * Ce mai datoreaza clientii la momentul at din documentele emise intre start si end, pe intervale de vechime.
     */
    private Hashtable<DebtorKey, DebtorAging> age(Timestamp start, Timestamp end, Timestamp at, int daysInInterval, boolean byCategory) throws SQLException {
        // A per-client key carries the client id and name. A per-category key carries -1 and the
        // category text.
        Hashtable<DebtorKey, DebtorAging> result = new Hashtable<DebtorKey, DebtorAging>();
        // at is bound twice: as the payment cutoff and as the latest allowed document date.
        // Payments made after at therefore do not reduce the debt, and later documents are left
        // out.
        selectReceivables.setTimestamp(1, at);
        selectReceivables.setTimestamp(2, start);
        selectReceivables.setTimestamp(3, end);
        selectReceivables.setTimestamp(4, at);
        ResultSet rs = selectReceivables.executeQuery();
        while (rs.next()) {
            double owed = rs.getDouble("owed");
            // Documents with owed zero or negative are skipped, so an overpayment never offsets
            // another document's debt.
            if (owed > 0) {
                DebtorKey key = byCategory ? new DebtorKey(-1, rs.getString("category")) : new DebtorKey(rs.getInt("id"), rs.getString("name"));
                DebtorAging aging = result.computeIfAbsent(key, k -> new DebtorAging());
                // Integer division truncates; a document issued 45.5 days before at counts as 45
                // days. Because doc_date is never after at, days is never negative.
                long days = (at.getTime() - rs.getTimestamp("doc_date").getTime()) / DAY;
                // The index is days / daysInInterval, capped at the last of DebtorAging's five
                // buckets. With 30-day intervals, 45 days go to index 1, and 200 days give 6,
                // which is capped to 4. A daysInInterval of zero throws ArithmeticException.
                aging.buckets[(int) Math.min(days / daysInInterval, aging.buckets.length - 1)] += owed;
                // total stays equal to the sum of the key's buckets.
                aging.total += owed;
            }
        }
        rs.close();
        return result;
    }

    /**
     * SneakyThrows lets SQLException leave without being declared. The NIRs come in ascending
     * numar_nir order.
     */
    @SneakyThrows
    public final Vector<Nir> getNirs() {
        Vector<Nir> v = new Vector<Nir>();
        ResultSet rs = selectNirs.executeQuery();
        while (rs.next()) {
            v.add(readNir(rs));
        }
        rs.close();
        return v;
    }

    @SneakyThrows
    public final Nir getNir(int idInvoice) {
        selectNirByInvoice.setInt(1, idInvoice);
        ResultSet rs = selectNirByInvoice.executeQuery();
        // Returns the first NIR found for the invoice, or null when there is none.
        Nir nir = rs.next() ? readNir(rs) : null;
        rs.close();
        return nir;
    }

    /**
     * Documentele emise in perioada, cu bonurile fiscale acoperite de fiecare.
     */
    @SneakyThrows
    public final List<IssuedDocument> getIssuedDocuments(Timestamp start, Timestamp stop) {
        // Documents come ordered by date and then id, with both period bounds inclusive.
        List<IssuedDocument> v = new Vector<IssuedDocument>();
        selectIssued.setTimestamp(1, start);
        selectIssued.setTimestamp(2, stop);
        ResultSet rs = selectIssued.executeQuery();
        while (rs.next()) {
            IssuedDocument d = new IssuedDocument();
            d.id = rs.getInt("id");
            d.clientId = rs.getInt("id_client");
            d.number = rs.getString("number");
            d.date = rs.getTimestamp("doc_date");
            d.dueDate = rs.getTimestamp("due_date");
            // document_type is read as an ordinal of FacturaEmisaTipDocument, so reordering that
            // enum's constants changes how stored rows are read. A value outside the enum throws
            // ArrayIndexOutOfBoundsException.
            d.documentType = FacturaEmisaTipDocument.values()[rs.getInt("document_type")];
            // The cast relies on the driver returning the int array as Integer[]. A document with
            // no linked orders gets an empty array and so no receipt ids.
            d.receiptIds.addAll(Arrays.asList((Integer[]) rs.getArray("receipts").getArray()));
            v.add(d);
        }
        rs.close();
        return v;
    }

    /**
     * Fills only id and numar_nir. It works on any result set positioned on a nir row, which is
     * why both getNirs and getNir use it.
     */
    static Nir readNir(ResultSet rs) throws SQLException {
        Nir nir = new Nir();
        nir.id = rs.getInt("id");
        nir.numarNir = rs.getInt("numar_nir");
        return nir;
    }

    /**
     * Entries come in id order. valoareCumparare and tvaFurnizorTotal are taken from the columns
     * the query computes, not recomputed here.
     */
    @SneakyThrows
    public final Vector<NirEntryFull> getNirEntries(int idNir) {
        Vector<NirEntryFull> v = new Vector<NirEntryFull>();
        selectNirEntries.setInt(1, idNir);
        ResultSet rs = selectNirEntries.executeQuery();
        while (rs.next()) {
            NirEntryFull e = new NirEntryFull();
            e.id = rs.getInt("id");
            e.nrCrtFull = rs.getString("nr_crt");
            e.ingredientId = rs.getInt("id_stock");
            e.idMagazie = rs.getInt("id_magazie");
            e.denGest = rs.getString("den_gest");
            e.um = rs.getString("um");
            e.cant = rs.getDouble("cant");
            e.ppubtva = rs.getDouble("ppubtva");
            e.ppustva = rs.getDouble("ppustva");
            e.ppuvtva = rs.getDouble("ppuvtva");
            e.idTva = rs.getInt("id_tva");
            e.valoareCumparare = rs.getDouble("valoare_cumparare");
            e.tvaFurnizorTotal = rs.getDouble("tva_furnizor_total");
            e.denumireProdus = rs.getString("denumire");
            v.add(e);
        }
        rs.close();
        return v;
    }
}
