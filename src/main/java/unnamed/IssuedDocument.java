package unnamed;

import java.util.Date;
import java.util.List;
import java.util.Vector;

import ro.ixsanix.contabilitate.export.uipath.FacturaEmisaTipDocument;

/**
 * Un document emis unui client (factura) si bonurile fiscale pe care le acopera.
 */
public final class IssuedDocument {

    public int id;
    public int clientId;
    public String number;
    public Date date;
    public Date dueDate;
    public FacturaEmisaTipDocument documentType;
    public final List<Integer> receiptIds = new Vector<Integer>();

    public final List<Integer> getReceiptIds() {
        return receiptIds;
    }
}
