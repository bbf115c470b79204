/*
 * Holds a label, which toString returns for display.
 */
package unnamed;

public final class AccesLocation {

    public String label;

    @Override
    public final String toString() {
        return label;
    }
}
