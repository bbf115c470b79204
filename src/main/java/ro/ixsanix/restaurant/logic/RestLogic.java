/*
 * Lazily created singleton that owns the program's database connection and the StatementFactory
 * built on it. The table, log and PDA-mapping DAOs and this class's own prepared statements all
 * share that one connection. Each method binds parameters on a shared prepared statement, runs it,
 * and turns the rows into OrderItem, ProductSizes or AccesLocation objects. Of the methods here,
 * only setOrderExportStatus commits. Field initializers run in textual order, so db must stay
 * above statementFactory, and statementFactory above every DAO and statement that uses it.
 */
package ro.ixsanix.restaurant.logic;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import lombok.SneakyThrows;

import ro.ixsanix.restaurant.store.cl.ClDaoImpl;
import ro.ixsanix.restaurant.store.cl.TablesImpl;
import unnamed.AccesLocation;
import unnamed.DbConnection;
import unnamed.LogDao;
import unnamed.OrderItem;
import unnamed.OrderItemFilter;
import unnamed.ProductSizes;
import unnamed.StatementFactory;
import unnamed.Transaction;

/**
 * Logica restaurantului, pe conexiunea programului.
 */
public final class RestLogic {

    private static RestLogic instance;

    public static boolean erpEnabled = false;

    public final DbConnection db = new DbConnection();
    /**
     * This is the same object as db, typed as Transaction, so work through either field reaches
     * the same connection.
     */
    public final Transaction transaction = db;
    /**
     * This needs db already built, which the field order above guarantees.
     */
    public final StatementFactory statementFactory = new StatementFactory(db.connection);

    private final TablesImpl tables = new TablesImpl(statementFactory);
    private final LogDao logDao = new LogDao(statementFactory);
    private final ClDaoImpl clDao = new ClDaoImpl(statementFactory);

    /**
     * Sale lines come back in ascending id order for the order.
     */
    private final PreparedStatement selectOrderItems = statementFactory.prepareStatement("select id_product, ppu, quantity_float from sales where id_order = ? order by id");
    /**
     * ANY(?) takes a whole SQL array as its one parameter. getProductSizes builds that array with
     * createArray.
     */
    private final PreparedStatement selectProductSizes = statementFactory.prepareStatement("select id, um from products where id = ANY(?)");
    private final PreparedStatement updateExportStatus = statementFactory.prepareStatement("update orders set export_status = ? where id = ?");
    private final PreparedStatement selectLocationByLabel = statementFactory.prepareStatement("select * from locations where label = ?");
    private final PreparedStatement selectLocationsByType = statementFactory.prepareStatement("select * from locations where type = ? order by id");

    /**
     * synchronized, so threads racing on the first call still create a single instance. That first
     * call also prepares every statement listed above.
     */
    public static synchronized RestLogic getInstance() {
        if (instance == null) {
            instance = new RestLogic();
        }
        return instance;
    }

    public final TablesImpl getTables() {
        return tables;
    }

    public final LogDao getLogDao() {
        return logDao;
    }

    public final ClDaoImpl getClDao() {
        return clDao;
    }

    /**
     * Marcheaza maparea PDA-ului ca actualizata, ca PDA-ul sa o reciteasca.
     */
    public final void updateMapping(int pda) throws SQLException {
        // The SQL stamps last_updated with CURRENT_TIMESTAMP on every pda_tables row of this PDA.
        // No commit is done here.
        clDao.updateMappingStatement.setInt(1, pda);
        clDao.updateMappingStatement.execute();
    }

    /**
     * Marcheaza camera ca murdara sau curata.
     */
    public final void setRoomDirty(int idTable, boolean murdara) throws SQLException {
        // The flag goes to parameter 1 as 1 or 0 and the table id to parameter 2, matching the
        // order in TablesImpl. No commit is done here.
        tables.dirtyStatement.setInt(1, murdara ? 1 : 0);
        tables.dirtyStatement.setInt(2, idTable);
        tables.dirtyStatement.execute();
    }

    /**
     * Returneaza articolele vandute pe comanda.
     */
    @SneakyThrows
    public final Vector<OrderItem> getOrderItems(int idOrder, boolean grouped, int clientIndex, OrderItemFilter filter, int idUser) {
        // Only idOrder affects the query. Each sales row becomes an item with product id, unit
        // price and fractional quantity. An order with no sales gives an empty vector, and SQL
        // errors escape unchecked through SneakyThrows.
        Vector<OrderItem> v = new Vector<OrderItem>();
        selectOrderItems.setInt(1, idOrder);
        ResultSet rs = selectOrderItems.executeQuery();
        while (rs.next()) {
            OrderItem item = new OrderItem();
            item.resourceId = rs.getInt("id_product");
            item.price = rs.getDouble("ppu");
            item.quantity = rs.getDouble("quantity_float");
            v.add(item);
        }
        rs.close();
        return v;
    }

    /**
     * Returneaza unitatea de masura a fiecarui produs.
     */
    @SneakyThrows
    public final Map<Integer, ProductSizes> getProductSizes(Integer[] idProducts) {
        // The map is keyed by product id. Ids with no products row are simply absent. For example,
        // ids [3, 7, 7] give at most two entries.
        Map<Integer, ProductSizes> m = new HashMap<Integer, ProductSizes>();
        selectProductSizes.setArray(1, statementFactory.createArray("int", idProducts));
        ResultSet rs = selectProductSizes.executeQuery();
        while (rs.next()) {
            ProductSizes s = new ProductSizes();
            s.um = rs.getString("um");
            m.put(rs.getInt("id"), s);
        }
        rs.close();
        return m;
    }

    /**
     * Scrie raspunsul exportului in ERP pentru comanda.
     */
    @SneakyThrows
    public final void setOrderExportStatus(int idOrder, String status) {
        updateExportStatus.setString(1, status);
        updateExportStatus.setInt(2, idOrder);
        updateExportStatus.execute();
        // The status update is committed through db as soon as it runs.
        db.commit();
    }

    /**
     * Returneaza locatia cu numele dat sau null.
     */
    @SneakyThrows
    public final AccesLocation getLocation(String label) {
        selectLocationByLabel.setString(1, label);
        Vector<AccesLocation> v = readLocations(selectLocationByLabel);
        // The query has no ORDER BY, so if several locations share the label, any one of them is
        // returned.
        return v.isEmpty() ? null : v.get(0);
    }

    /**
     * Returneaza locatiile de tipul dat.
     */
    @SneakyThrows
    public final Vector<AccesLocation> getLocations(int type) {
        selectLocationsByType.setInt(1, type);
        return readLocations(selectLocationsByType);
    }

    @SneakyThrows
    private Vector<AccesLocation> readLocations(PreparedStatement ps) {
        // Both location queries use this. Only the label column is copied into each AccesLocation,
        // and the other selected columns are ignored.
        Vector<AccesLocation> v = new Vector<AccesLocation>();
        ResultSet rs = ps.executeQuery();
        while (rs.next()) {
            AccesLocation l = new AccesLocation();
            l.label = rs.getString("label");
            v.add(l);
        }
        rs.close();
        return v;
    }
}
