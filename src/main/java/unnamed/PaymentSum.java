/*
 * Mutable holder for one payment amount and its labels. All seven public fields are set together
 * by the constructor.
 */
package unnamed;

public final class PaymentSum {

    public int idTipPlata;
    public double suma;
    public String mapEcr;
    public String name;
    public String comment;
    public int clientIndex;
    public double sumaInainteRest;

    /**
     * Arguments go one-to-one to the same-named fields, in this order.
     */
    public PaymentSum(int idTipPlata, double suma, String mapEcr, String name, String comment, int clientIndex, double sumaInainteRest) {
        this.idTipPlata = idTipPlata;
        this.suma = suma;
        this.mapEcr = mapEcr;
        this.name = name;
        this.comment = comment;
        this.clientIndex = clientIndex;
        this.sumaInainteRest = sumaInainteRest;
    }
}
