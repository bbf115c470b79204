/*
 * Builds the SAGA IE file of documents issued to clients in a period. For each document it finds
 * the SAGA partner by the client's fiscal code, falling back to the client name. It then reads the
 * document's lines and writes one record per line with net value, VAT and the article type
 * account. A document without a partner, or a line without a typed stock, is reported and skipped.
 * The file is written only if no message was added, including those from the account checks.
 */
package unnamed;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import com.linuxense.javadbf.DBFWriter;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.contabilitate.export.uipath.FacturaEmisaTipDocument;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.utils.Client;

/**
 * Exporta in SAGA documentele emise clientilor: o inregistrare pe linie de document.
 */
public final class SagaIesiriExporter {

    /**
     * Created eagerly; the exporter keeps no fields, so the one instance can be shared.
     */
    private static final SagaIesiriExporter instance = new SagaIesiriExporter();

    public static SagaIesiriExporter getInstance() {
        return instance;
    }

    public final Vector<String> exportIesiri(List<IssuedDocument> documents, Date start, Date stop, String directory, Map<Integer, Client> clients,
            Map<Integer, Stock> stocks, Map<Integer, ProductSizes> sizes, Map<Integer, Product> products, Map<Integer, Stock> stockByProduct,
            PartnerAccountMap accounts, Map<Integer, Warehouse> warehouses) throws IOException {
        Vector<String> errors = new Vector<String>();
        DBFWriter table = SagaExportSupport.table("NR_IESIRE", 'C', 16, 0, "COD", 'C', 8, 0, "DATA", 'D', 8, 0, "SCADENT", 'D', 8, 0,
                "TIP", 'C', 1, 0, "DEN_ART", 'C', 60, 0, "UM", 'C', 5, 0, "CANTITATE", 'N', 14, 3, "VALOARE", 'N', 15, 2, "TVA", 'N', 15, 2,
                "TVA_ART", 'N', 2, 0, "CONT", 'C', 20, 0);
        // Prepared once, then bound to each document id inside the loop.
        PreparedStatement ps = RestLogic.getInstance().statementFactory.prepareStatement("select * from issued_document_lines where id_document = ? order by id");
        try {
            for (IssuedDocument doc : documents) {
                Client client = clients.get(doc.clientId);
                // Legal-entity clients supply their fiscal code directly. Any other client is cast
                // to ClientPersFizica, and its code is looked up through LookupRegistry.
                String cif = client instanceof ClientPersJuridica ? ((ClientPersJuridica) client).fiscalCode
                        : (String) LookupRegistry.getInstance().lookup(LookupKeys.PERSON_FISCAL_CODE, (ClientPersFizica) client);
                PartnerAccount partner = accounts.findAccount(cif, client);
                // A missing partner drops the whole document with one message, before any of its
                // lines are read.
                if (partner == null) {
                    errors.add("Partenerul " + client + " (" + cif + ") nu exista in fisierul de clienti SAGA");
                    continue;
                }
                ps.setInt(1, doc.id);
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    int idProduct = rs.getInt("id_product");
                    Stock stock = stockByProduct.get(idProduct);
                    // A product with no stock, or whose stock's article type is not found, is
                    // reported and its line is skipped.
                    ArticleType type = stock == null ? null : (ArticleType) LookupRegistry.getInstance().lookup(LookupKeys.ARTICLE_TYPE, stock.getIdTipArticol());
                    if (type == null) {
                        errors.add("Produsul " + products.get(idProduct) + " nu are stoc cu tip de articol");
                        continue;
                    }
                    SagaExportSupport.checkArticleType(errors, type);
                    double total = rs.getDouble("quantity") * rs.getDouble("price");
                    // The line total includes VAT, and value is its net share. For example,
                    // quantity 2 at 12.10 with vat_rate 0.21 gives a total of 24.20, value 20.00,
                    // TVA 4.20 and TVA_ART 21.
                    double value = MathUtils.round(total / (1 + rs.getDouble("vat_rate")), 2);
                    // TIP is B only for documents of type BON_FISCAL_CU_CUI; any other type gets
                    // an empty string.
                    table.addRecord(new Object[] {doc.number, partner.code, doc.date, doc.dueDate,
                            doc.documentType == FacturaEmisaTipDocument.BON_FISCAL_CU_CUI ? "B" : "", products.get(idProduct).getName(),
                            sizes.get(idProduct).um, rs.getDouble("quantity"), value, MathUtils.round(total - value, 2),
                            MathUtils.round(100 * rs.getDouble("vat_rate"), 0), type.account});
                }
                rs.close();
            }
            ps.close();
        } catch (SQLException e) {
            throw new IOException(e);
        }
        // Saved under the IE prefix, and only when errors is empty.
        SagaExportSupport.write(table, errors, directory, SagaExportSupport.fileName("IE", start, stop));
        return errors;
    }
}
