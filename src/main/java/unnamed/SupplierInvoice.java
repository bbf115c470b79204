package unnamed;

import java.util.Date;

/**
 * O factura de achizitie (sau bon fiscal, borderou) de la un furnizor.
 */
public final class SupplierInvoice {

    public enum TipFactura { Factura, BonFiscal, BorderouAchizitii }

    public int id;
    public int idFurnizor;
    public String nrFactura;
    public Date dataEmiterii;
    public Date dataScadenta;
    public TipFactura tipFactura;

    public final int getId() {
        return id;
    }

    @Override
    public final String toString() {
        return nrFactura;
    }
}
