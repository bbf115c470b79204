package unnamed;

/**
 * Un utilizator al programului.
 */
public final class ClientRecord {

    public int id;
    public String name = "";
}
