/*
 * Reads active products as id/label pairs, filtered by an optional category and subcategory.
 * getProducts builds the statement, and the shared read maps the rows and closes it.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import lombok.SneakyThrows;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.logic.RestLogic;

public final class ProductLogic {

    private static final ProductLogic instance = new ProductLogic();

    public static ProductLogic getInstance() {
        return instance;
    }

    /**
     * Returneaza produsele active din categoria si subcategoria date (-1 toate).
     */
    @SneakyThrows
    public final Vector<Product> getProducts(int idCategory, int idSubcategory) {
        // The left outer join keeps products that have no subcategory. Those rows pass only when
        // both filters are -1, because their joined columns are null.
        PreparedStatement ps = RestLogic.getInstance().statementFactory.prepareStatement("select products.id, products.label from products"
                + " left outer join subcategories on subcategories.id = products.id_subcategory where products.status = 1"
                + " and (subcategories.id_category = ? or ? = -1) and (products.id_subcategory = ? or ? = -1)");
        // Each filter value is bound twice: once for the match and once for the -1 test. For
        // example, getProducts(3, -1) returns active products of category 3 in any subcategory.
        ps.setInt(1, idCategory);
        ps.setInt(2, idCategory);
        ps.setInt(3, idSubcategory);
        ps.setInt(4, idSubcategory);
        return read(ps);
    }

    /**
     * Produsele (id, label) intoarse de instructiune.
     */
    static Vector<Product> read(PreparedStatement ps) throws SQLException {
        Vector<Product> v = new Vector<Product>();
        ResultSet rs = ps.executeQuery();
        while (rs.next()) {
            Product p = new Product();
            p.id = rs.getInt("id");
            p.name = rs.getString("label");
            v.add(p);
        }
        // The statement is closed after reading, so the caller cannot execute it again.
        ps.close();
        return v;
    }
}
