package unnamed;

/**
 * O masa din sistemul extern.
 */
public final class RemoteTable {

    public String name;

    @Override
    public final String toString() {
        return name;
    }
}
