/*
 * Writes the SAGA BF file of fiscal orders closed in the period that are not on an issued
 * document. The query groups sales by order and VAT rate, so an order with two rates gives two
 * records with the same number. Each record splits its gross total into net value and VAT.
 */
package unnamed;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import com.linuxense.javadbf.DBFWriter;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.utils.Client;

/**
 * Exporta in SAGA bonurile fiscale din perioada care nu sunt pe o factura: o inregistrare pe bon si cota TVA.
 */
public final class SagaReceiptExporter {

    private static final SagaReceiptExporter instance = new SagaReceiptExporter();

    public static SagaReceiptExporter getInstance() {
        return instance;
    }

    public final Vector<String> exportReceipts(Date start, Date stop, String directory, Set<Integer> invoicedReceipts, Map<Integer, Client> clients,
            PartnerAccountMap accounts, Map<Integer, Warehouse> warehouses) throws IOException {
        Vector<String> errors = new Vector<String>();
        DBFWriter table = SagaExportSupport.table("NR_BON", 'C', 16, 0, "DATA", 'D', 8, 0, "VALOARE", 'N', 15, 2, "TVA", 'N', 15, 2,
                "TVA_ART", 'N', 2, 0);
        // The stop_time bounds are inclusive at both ends, and only orders with fiscal set are
        // read.
        PreparedStatement ps = RestLogic.getInstance().statementFactory.prepareStatement("select orders.id, orders.stop_time, sales.cota_tva,"
                + " sum(sales.quantity_float * sales.ppu) as total from orders inner join sales on sales.id_order = orders.id where orders.fiscal"
                + " and orders.stop_time >= ? and orders.stop_time <= ? group by orders.id, orders.stop_time, sales.cota_tva order by orders.id");
        try {
            ps.setTimestamp(1, new Timestamp(start.getTime()));
            ps.setTimestamp(2, new Timestamp(stop.getTime()));
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // Orders in invoicedReceipts are skipped, since they are exported with their
                // issued document.
                if (!invoicedReceipts.contains(rs.getInt("id"))) {
                    // For example, a total of 11.90 at cota_tva 0.19 gives value 10.00, TVA 1.90
                    // and TVA_ART 19.
                    double value = MathUtils.round(rs.getDouble("total") / (1 + rs.getDouble("cota_tva")), 2);
                    table.addRecord(new Object[] {"" + rs.getInt("id"), rs.getTimestamp("stop_time"), value,
                            MathUtils.round(rs.getDouble("total") - value, 2), MathUtils.round(100 * rs.getDouble("cota_tva"), 0)});
                }
            }
            ps.close();
        } catch (SQLException e) {
            throw new IOException(e);
        }
        // No message is added to errors here, so the file is written whenever the query succeeds.
        SagaExportSupport.write(table, errors, directory, SagaExportSupport.fileName("BF", start, stop));
        return errors;
    }
}
