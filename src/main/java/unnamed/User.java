package unnamed;

/**
 * Un utilizator al programului.
 */
public final class User {

    public int id;
    /**
     * The empty default gives getById's fallback user (id 0) a non-null name.
     */
    public String name = "";
}
