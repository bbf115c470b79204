/*
 * Looks up a single product by id through ProductLogic's row reader.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.util.Vector;

import lombok.SneakyThrows;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.logic.RestLogic;

public final class ProductCatalog {

    private static final ProductCatalog instance = new ProductCatalog();

    public static ProductCatalog getInstance() {
        return instance;
    }

    /**
     * Returns null when no row matches. read closes the statement, so each call prepares a fresh
     * one.
     */
    @SneakyThrows
    public final Product getProduct(int id) {
        PreparedStatement ps = RestLogic.getInstance().statementFactory.prepareStatement("select id, label from products where id = ?");
        ps.setInt(1, id);
        Vector<Product> v = ProductLogic.read(ps);
        return v.isEmpty() ? null : v.get(0);
    }
}
