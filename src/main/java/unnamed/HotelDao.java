/*
 * Prepares the reservation and service-booking statements once, in the constructor, from the given
 * statement factory. Reservations can be deleted or rewritten by id. Bookings are read for a time
 * window, and their booked items are fetched in one query and grouped by booking id.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Rezervarile camerelor si serviciile rezervate de clienti.
 */
public final class HotelDao {

    /**
     * Kept to build the SQL int array of booking ids in getItemsByBooking.
     */
    private final StatementFactory statementFactory;
    private final PreparedStatement deleteReservation;
    private final PreparedStatement updateReservation;
    private final PreparedStatement selectBookings;
    private final PreparedStatement selectBookedItems;

    public HotelDao(StatementFactory statementFactory) {
        this.statementFactory = statementFactory;
        deleteReservation = statementFactory.prepareStatement("delete from rezervari where id = ?");
        updateReservation = statementFactory.prepareStatement("update rezervari set id_table = ?, id_client = ?, start_time = ?, stop_time = ?, status = ? where id = ?");
        selectBookings = statementFactory.prepareStatement("select * from service_bookings where booking_time >= ? and booking_time <= ? order by id");
        selectBookedItems = statementFactory.prepareStatement("select * from booked_items where id_booking = ANY(?) order by id");
    }

    /**
     * Deleting an id that does not exist affects no rows and raises no error.
     */
    public final void deleteById(int id) throws SQLException {
        deleteReservation.setInt(1, id);
        deleteReservation.execute();
    }

    /**
     * Scrie camera, clientul, perioada si starea (2 rezervare, 4 cazare) rezervarii.
     */
    public final void updateReservation(int id, int idTable, int idClient, Timestamp start, Timestamp stop, int status) throws SQLException {
        // Parameters follow the column order of the update, with id last for the where clause; an
        // unknown id updates nothing.
        updateReservation.setInt(1, idTable);
        updateReservation.setInt(2, idClient);
        updateReservation.setTimestamp(3, start);
        updateReservation.setTimestamp(4, stop);
        updateReservation.setInt(5, status);
        updateReservation.setInt(6, id);
        updateReservation.execute();
    }

    /**
     * Both bounds are inclusive and cancelled bookings are included. The result is a raw Vector of
     * ServiceBooking in id order, each holding only id, client id and the cancelled flag.
     */
    public final Vector getBookings(Timestamp start, Timestamp stop) throws SQLException {
        Vector v = new Vector();
        selectBookings.setTimestamp(1, start);
        selectBookings.setTimestamp(2, stop);
        ResultSet rs = selectBookings.executeQuery();
        while (rs.next()) {
            ServiceBooking b = new ServiceBooking();
            b.id = rs.getInt("id");
            b.clientId = rs.getInt("id_client");
            b.cancelled = rs.getBoolean("cancelled");
            v.add(b);
        }
        rs.close();
        return v;
    }

    /**
     * Returneaza produsele rezervate, pe id-ul rezervarii.
     */
    public final Map getItemsByBooking(Vector bookingIds) throws SQLException {
        Map<Integer, Vector<BookedItem>> items = new Hashtable<Integer, Vector<BookedItem>>();
        // All ids go in one SQL int array matched with ANY, so one query serves any number of
        // bookings.
        selectBookedItems.setArray(1, statementFactory.createArray("int", bookingIds.toArray()));
        ResultSet rs = selectBookedItems.executeQuery();
        while (rs.next()) {
            BookedItem item = new BookedItem();
            item.productId = rs.getInt("id_product");
            item.quantity = rs.getInt("quantity");
            // Items are grouped under their booking id, in ascending item id. A booking with no
            // items gets no key, so looking it up returns null.
            items.computeIfAbsent(rs.getInt("id_booking"), k -> new Vector<BookedItem>()).add(item);
        }
        rs.close();
        return items;
    }
}
