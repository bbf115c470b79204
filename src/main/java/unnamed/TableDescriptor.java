package unnamed;

/**
 * O masa locala: id-ul si numele.
 */
public class TableDescriptor {

    public int id;
    public String name;

    @Override
    public final String toString() {
        return name;
    }
}
