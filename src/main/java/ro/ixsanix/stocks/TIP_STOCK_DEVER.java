package ro.ixsanix.stocks;

/**
 * Tipul de stoc al unui tip de articol.
 */
public enum TIP_STOCK_DEVER {
    MARFA,
    MATERIE_PRIMA
}
