/*
 * Builds a SAGA DBF import of subunit production from the supplier invoices in a date range. An
 * invoice counts only when it has a NIR and its supplier, looked up in clients by idFurnizor,
 * belongs to the internal partner group. Each NIR line of such an invoice becomes one record.
 * Account problems found along the way go into the returned error list, and the table is written
 * once at the end.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

import com.linuxense.javadbf.DBFWriter;

import ro.ixsanix.contabilitate.Nir;
import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.utils.Client;

/**
 * Exporta in SAGA, ca productie a subunitatii, liniile NIR ale facturilor de la partenerii interni de productie.
 */
public final class SagaSubunitProductionExport {

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final SagaSubunitProductionExport instance = new SagaSubunitProductionExport();

    public static SagaSubunitProductionExport getInstance() {
        return instance;
    }

    public final Vector<String> export(Date start, Date stop, String directory, Map<Integer, Client> clients, Map<Integer, Stock> stocks, String partnerCode)
            throws IOException {
        Vector<String> errors = new Vector<String>();
        Vector<Client> internal = PartnerManager.getInstance().getClientsByGroup("group_partner_intern", 1);
        DBFWriter table = SagaExportSupport.table(SagaExportSupport.DOCUMENT_FIELDS);
        for (SupplierInvoice invoice : SupplierInvoiceLogic.getInstance().getInvoices(start, stop)) {
            Nir nir = AccountingLogic.getInstance().getNir(invoice.getId());
            if (!internal.contains(clients.get(invoice.idFurnizor)) || nir == null) {
                continue;
            }
            for (NirEntryFull line : AccountingLogic.getInstance().getNirEntries(nir.getId())) {
                Stock stock = stocks.get(line.getIngredientId());
                // Field order must match SagaExportSupport.DOCUMENT_FIELDS; for invoice number 123
                // the document number is PR123.
                table.addRecord(new Object[] {"PR" + invoice.nrFactura, partnerCode, invoice.dataEmiterii, line.getDenumireProdus(), line.getCant(),
                        line.getValoareCumparare(), SagaExportSupport.account(errors, stock, line.getIdMagazie())});
            }
        }
        SagaExportSupport.write(table, errors, directory, SagaExportSupport.fileName("PR", start, stop));
        return errors;
    }
}
