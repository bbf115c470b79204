/*
 * Loads the supplier invoices issued within a date range from the supplier_invoices table into
 * SupplierInvoice objects, through one eagerly created singleton. The select is prepared once,
 * when the class initializes, on RestLogic's statement factory, and each getInvoices call rebinds
 * its two dates and runs it again.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import lombok.SneakyThrows;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.restaurant.logic.RestLogic;

/**
 * Facturile de achizitie.
 */
public final class SupplierInvoiceLogic {

    private static final SupplierInvoiceLogic instance = new SupplierInvoiceLogic();

    /**
     * Both bounds are inclusive, and invoices issued at the same moment come back in id order.
     */
    private final PreparedStatement selectInvoices = RestLogic.getInstance().statementFactory.prepareStatement(
            "select * from supplier_invoices where data_emiterii >= ? and data_emiterii <= ? order by data_emiterii, id");

    public static SupplierInvoiceLogic getInstance() {
        return instance;
    }

    public static String getFiscalCode(ClientPersJuridica client) {
        return client.fiscalCode;
    }

    @SneakyThrows
    public final Vector<SupplierInvoice> getInvoices(Date start, Date stop) {
        Vector<SupplierInvoice> v = new Vector<SupplierInvoice>();
        selectInvoices.setTimestamp(1, new Timestamp(start.getTime()));
        selectInvoices.setTimestamp(2, new Timestamp(stop.getTime()));
        ResultSet rs = selectInvoices.executeQuery();
        while (rs.next()) {
            SupplierInvoice f = new SupplierInvoice();
            f.id = rs.getInt("id");
            f.idFurnizor = rs.getInt("id_furnizor");
            f.nrFactura = rs.getString("nr_factura");
            f.dataEmiterii = rs.getTimestamp("data_emiterii");
            f.dataScadenta = rs.getTimestamp("data_scadenta");
            // The tip column is read as an enum ordinal: 0 Factura, 1 BonFiscal, 2
            // BorderouAchizitii; any other value throws ArrayIndexOutOfBoundsException.
            f.tipFactura = SupplierInvoice.TipFactura.values()[rs.getInt("tip")];
            v.add(f);
        }
        rs.close();
        return v;
    }
}
