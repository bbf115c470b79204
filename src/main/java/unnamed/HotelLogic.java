/*
 * Works on the database connection shared through RestLogic. It lists service products, bills an
 * accommodation product to each room with a current reservation of status 4, and records shift
 * closings. addAccommodation first collects every problem, such as a product without a price or a
 * room without an open order, and shows them together before writing anything. Only then does it
 * add one sale per open order and commit once. Statements are prepared when the singleton is
 * built, so RestLogic must already supply its connection and statement factory.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import lombok.SneakyThrows;
import ro.deversoft.utils.noarch.Logger;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.restaurant.store.cl.RestProductsImpl;
import ro.ixsanix.restaurant.store.cl.SalesImpl;

/**
 * Operatiile hotelului: cazarea adaugata pe comenzi, rezervari, servicii si inchiderea turelor.
 */
public final class HotelLogic {

    private static HotelLogic instance;

    public final DbConnection db = RestLogic.getInstance().db;
    /**
     * The same object as db, exposed under the Transaction type.
     */
    public final Transaction transaction = db;

    private final StatementFactory statementFactory = RestLogic.getInstance().statementFactory;
    private final HotelDao hotelDao = new HotelDao(statementFactory);
    private final SalesImpl sales = new SalesImpl(statementFactory);
    private final RestProductsImpl products = new RestProductsImpl(statementFactory);
    /**
     * A room is occupied when a reservation with status 4 covers the given moment: start
     * inclusive, stop exclusive. The left outer join keeps rooms that have no order of status 1,
     * and for those id_order is null.
     */
    private final PreparedStatement selectOccupiedRooms = statementFactory.prepareStatement("select tables.label, orders.id as id_order from rezervari"
            + " inner join tables on rezervari.id_table = tables.id"
            + " left outer join orders on orders.id_table = tables.id and orders.status = 1"
            + " where rezervari.status = 4 and rezervari.start_time <= ? and rezervari.stop_time > ? order by tables.label");
    private final PreparedStatement insertShift = statementFactory.prepareStatement("insert into shifts (id_user, hotel, closed_at) values (?, ?, ?)");

    public static synchronized HotelLogic getInstance() {
        if (instance == null) {
            instance = new HotelLogic();
        }
        return instance;
    }

    /**
     * getReservationDao and getStore return the same HotelDao instance.
     */
    public final HotelDao getReservationDao() {
        return hotelDao;
    }

    public final HotelDao getStore() {
        return hotelDao;
    }

    /**
     * Returneaza produsele de tip serviciu.
     */
    @SneakyThrows
    public static Vector getServiceProducts() {
        // A new statement is prepared on each call, and the returned Vector comes from
        // ProductLogic.read over it.
        return ProductLogic.read(RestLogic.getInstance().statementFactory.prepareStatement("select id, label from products where serviciu = 1 and status = 1"));
    }

    /**
     * Adauga produsul de cazare pe comanda deschisa a fiecarei camere ocupate; nimic daca o camera nu are comanda.
     */
    @SneakyThrows
    public final boolean addAccommodation(int idProduct) {
        Vector<String> errors = new Vector<String>();
        Vector<Integer> orders = new Vector<Integer>();
        // A negative recipe id means the product has no sale price. The error is only recorded
        // here, so it appears in the same dialog as any room problems.
        int idRecipe = products.getRecipeIdByProduct(idProduct);
        if (idRecipe < 0) {
            errors.add("Produsul cazare (" + idProduct + ") nu are pret de vanzare");
        }
        // One timestamp serves both query parameters and every sale date, so all added lines carry
        // the same moment.
        Timestamp now = TimestampUtils.now();
        selectOccupiedRooms.setTimestamp(1, now);
        selectOccupiedRooms.setTimestamp(2, now);
        ResultSet rs = selectOccupiedRooms.executeQuery();
        while (rs.next()) {
            int idOrder = rs.getInt("id_order");
            // getInt returns 0 for SQL null, so wasNull is what separates a room without an open
            // order from a real order id.
            if (rs.wasNull()) {
                errors.add("Camera " + rs.getString("label") + " nu are comanda deschisa");
            } else {
                orders.add(idOrder);
            }
        }
        rs.close();
        // Any error stops the method before a sale is written, so rooms are billed all together or
        // not at all. For example, three occupied rooms with one lacking an order give one message
        // and no sales.
        if (!errors.isEmpty()) {
            DialogUtils.showError(MainFrame.frame, String.join("\n", errors), Messages.nuPotContinua);
            return false;
        }
        // Reached only with a non-negative idRecipe, because a negative one has already returned
        // above.
        double price = products.getSellPrice(idRecipe).price;
        try {
            for (int idOrder : orders) {
                Sale sale = new Sale();
                sale.orderId = idOrder;
                sale.productId = idProduct;
                sale.quantity = 1;
                sale.ppu = price;
                sale.originalPpu = price;
                sale.saleDate = now.getTime();
                // Each order gets quantity 1 at the current sell price, and the original price is
                // set equal to it.
                sales.addSale(sale, -1);
            }
            // One commit covers all sales. If addSale throws, the commit is skipped and the
            // finally still closes the connection.
            db.commit();
        } finally {
            db.close();
        }
        return true;
    }

    /**
     * Inregistreaza inchiderea turei utilizatorului (hoteliera sau a utilizatorului).
     */
    public final void closeShift(User user, boolean hotel) {
        // The closing is stamped with the current time. SQL errors are logged, not passed on, and
        // the connection is closed on both paths.
        try {
            insertShift.setInt(1, user.id);
            insertShift.setBoolean(2, hotel);
            insertShift.setTimestamp(3, TimestampUtils.now());
            insertShift.execute();
            db.commit();
        } catch (SQLException e) {
            Logger.logException(this, e);
        } finally {
            db.close();
        }
    }
}
