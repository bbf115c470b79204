package unnamed;

/**
 * Cat datoreaza un client, pe intervale de vechime; ultimul interval e deschis.
 */
public final class DebtorAging {

    public double total;
    public final double[] buckets = new double[5];
}
