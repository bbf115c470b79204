/*
 * Product record of id and name. toString returns the name, so Swing lists display it.
 */
package ro.ixsanix.nomenclatura;

public final class Product {

    public int id;
    public String name;

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    @Override
    public final String toString() {
        return name;
    }
}
