/*
 * Orders Products by name, ignoring case; any other object causes ClassCastException.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.nomenclatura.Product;

public final class ProductComparator implements Comparator {

    public final int compare(Object o1, Object o2) {
        return ((Product) o1).getName().compareToIgnoreCase(((Product) o2).getName());
    }
}
