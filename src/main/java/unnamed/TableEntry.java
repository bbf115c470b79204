package unnamed;

public final class TableEntry {

    public int id;
    public String name;
}
