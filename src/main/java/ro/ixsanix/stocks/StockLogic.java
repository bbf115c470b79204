/*
 * Lazily created singleton that reads the stocks table through RestLogic's statement factory. It
 * therefore shares that connection, and creating it also creates RestLogic. getStocks and
 * getStocksByProduct turn rows into Stock objects through read. isMarfa checks a single stock's
 * marfa column.
 */
package ro.ixsanix.stocks;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import lombok.SneakyThrows;
import ro.ixsanix.restaurant.logic.RestLogic;
import unnamed.StatementFactory;

/**
 * Stocurile: marfa sau materie prima.
 */
public final class StockLogic {

    private static StockLogic instance;

    private final StatementFactory statementFactory = RestLogic.getInstance().statementFactory;
    private final PreparedStatement selectMarfa = statementFactory.prepareStatement("select marfa from stocks where id = ?");
    /**
     * With onlyActive true, not ? is false, so only status 1 rows pass. With false it is true, so
     * every row is returned.
     */
    private final PreparedStatement selectStocks = statementFactory.prepareStatement("select * from stocks where status = 1 or not ? order by id");
    /**
     * The inner join leaves out products with no produse_finite row. If a product is linked to
     * several stocks, the last row read replaces the others in the map.
     */
    private final PreparedStatement selectStocksByProduct = statementFactory.prepareStatement("select stocks.*, produse_finite.id_product from stocks"
            + " inner join produse_finite on produse_finite.id_stock = stocks.id where produse_finite.id_product = ANY(?)");

    public static synchronized StockLogic getInstance() {
        if (instance == null) {
            instance = new StockLogic();
        }
        return instance;
    }

    /**
     * Returneaza stocurile, doar cele active daca onlyActive.
     */
    @SneakyThrows
    public final Vector<Stock> getStocks(boolean onlyActive) {
        Vector<Stock> v = new Vector<Stock>();
        selectStocks.setBoolean(1, onlyActive);
        ResultSet rs = selectStocks.executeQuery();
        while (rs.next()) {
            v.add(read(rs));
        }
        rs.close();
        return v;
    }

    /**
     * Returneaza stocul fiecarui produs finit, dupa id-ul produsului.
     */
    @SneakyThrows
    public final Map<Integer, Stock> getStocksByProduct(Integer[] idProducts) {
        Map<Integer, Stock> m = new HashMap<Integer, Stock>();
        selectStocksByProduct.setArray(1, statementFactory.createArray("int", idProducts));
        ResultSet rs = selectStocksByProduct.executeQuery();
        while (rs.next()) {
            m.put(rs.getInt("id_product"), read(rs));
        }
        rs.close();
        return m;
    }

    /**
     * Shared by both stock queries. It needs the id, label and id_tip_articol columns, which
     * stocks.* supplies.
     */
    private static Stock read(ResultSet rs) throws java.sql.SQLException {
        Stock s = new Stock();
        s.id = rs.getInt("id");
        s.label = rs.getString("label");
        s.idTipArticol = rs.getInt("id_tip_articol");
        return s;
    }

    @SneakyThrows
    public final boolean isMarfa(int idStock) {
        selectMarfa.setInt(1, idStock);
        ResultSet rs = selectMarfa.executeQuery();
        // This is false when no stock has the id or when marfa is anything other than 1. A SQL
        // NULL reads as 0, so it also gives false.
        boolean marfa = rs.next() && rs.getInt(1) == 1;
        rs.close();
        return marfa;
    }
}
