package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import lombok.SneakyThrows;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.logic.RestLogic;

public final class ProductCatalog {

    private static ProductCatalog instance;

    private final PreparedStatement selectProduct = RestLogic.getInstance().statementFactory.prepareStatement("select id, label from products where id = ?");

    public static synchronized ProductCatalog getInstance() {
        if (instance == null) {
            instance = new ProductCatalog();
        }
        return instance;
    }

    @SneakyThrows
    public final Product getProduct(int id) {
        selectProduct.setInt(1, id);
        ResultSet rs = selectProduct.executeQuery();
        Product p = null;
        if (rs.next()) {
            p = new Product();
            p.id = id;
            p.name = rs.getString("label");
        }
        rs.close();
        return p;
    }
}
