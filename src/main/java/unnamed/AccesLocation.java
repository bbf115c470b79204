package unnamed;

public final class AccesLocation {

    public int id;
    public String label;
    public int type;

    @Override
    public final String toString() {
        return label;
    }
}
