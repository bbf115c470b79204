package unnamed;

/**
 * Filtrul articolelor unei comenzi; gol: toate.
 */
public final class OrderItemFilter {
}
