package unnamed;

/**
 * Clientul (id, nume) sau categoria de clienti (id -1) careia i se aduna datoria.
 */
public record DebtorKey(int id, String name) {
}
