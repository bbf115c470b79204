package unnamed;

/**
 * O cota de TVA, in procente.
 */
public final class VatRate {

    public int id;
    /**
     * The exporters take rates from the database as fractions, not from this class.
     */
    public double value;
}
