package unnamed;

/**
 * Un utilizator si PDA-ul lui (0 niciunul).
 */
public final class UserRow {

    /**
     * A plain holder; none of the fields are checked.
     */
    public int id;
    public String name;
    public int pdaIndex;
}
