package unnamed;

/**
 * O masa si PDA-urile pe care apare.
 */
public final class PdaRow {

    public String name;
    public int tableId;
    public boolean[] pdaFlags;
}
