package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import lombok.SneakyThrows;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.restaurant.modules.rezervari.ListaRezervariPanel;
import ro.ixsanix.utils.Client;

/**
 * Datele comune ale programului: ziua curenta, camerele cu rezervarile lor, clientii.
 */
public final class AppContext {

    private static final long DAY = 24L * 3600 * 1000;
    private static AppContext instance;

    private final StatementFactory statementFactory = RestLogic.getInstance().statementFactory;
    private final PreparedStatement selectRooms = statementFactory.prepareStatement("select * from tables where camera = 1 order by label");
    private final PreparedStatement selectReservations = statementFactory.prepareStatement("select * from rezervari where stop_time >= ? and start_time <= ? order by start_time");
    private final PreparedStatement selectClient = statementFactory.prepareStatement("select * from clients where id = ?");

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public final Date getCurrentDay() {
        return TransactionManager.startOfDay(new Date());
    }

    /**
     * Returneaza camerele, fiecare cu cate o celula pe zi incepand cu ziua curenta.
     */
    @SneakyThrows
    public final Vector loadRooms() {
        Date first = getCurrentDay();
        Vector<ReservationRow> rooms = new Vector<ReservationRow>();
        ResultSet rs = selectRooms.executeQuery();
        while (rs.next()) {
            ReservationRow row = new ReservationRow();
            row.id = rs.getInt("id");
            row.name = rs.getString("label");
            row.defecta = rs.getInt("defecta") == 1;
            row.murdara = rs.getInt("murdara") == 1;
            for (int i = 0; i < ListaRezervariPanel.DAYS; i++) {
                row.cells.add(new ReservationCell());
            }
            rooms.add(row);
        }
        rs.close();
        selectReservations.setTimestamp(1, new Timestamp(first.getTime()));
        selectReservations.setTimestamp(2, new Timestamp(first.getTime() + ListaRezervariPanel.DAYS * DAY));
        rs = selectReservations.executeQuery();
        while (rs.next()) {
            for (ReservationRow row : rooms) {
                if (row.id == rs.getInt("id_table")) {
                    fillCells(row, rs, first);
                }
            }
        }
        rs.close();
        return rooms;
    }

    private void fillCells(ReservationRow row, ResultSet rs, Date first) throws java.sql.SQLException {
        Timestamp start = rs.getTimestamp("start_time");
        Timestamp stop = rs.getTimestamp("stop_time");
        int status = rs.getInt("status");
        Client client = getClient(rs.getInt("id_client"));
        for (int i = 0; i < ListaRezervariPanel.DAYS; i++) {
            long dayStart = first.getTime() + i * DAY;
            long dayEnd = dayStart + DAY - 1;
            if (start.getTime() <= dayEnd && stop.getTime() >= dayStart) {
                ReservationCell cell = row.cells.get(i);
                if (cell.type == 1) {
                    row.amount += 100.0 / ListaRezervariPanel.DAYS;
                }
                cell.id = rs.getInt("id");
                cell.status = status;
                cell.type = status == 4 ? (stop.getTime() <= dayEnd ? 5 : 4) : (start.getTime() >= dayStart ? 3 : 2);
                cell.client = client;
                cell.guestName = String.valueOf(client);
                cell.text = new String[] {"", "", "Rezervat", "Sosire", "Cazat", "Plecare"}[cell.type] + ": " + cell.guestName;
                cell.startTime = start;
                cell.stopTime = stop;
                cell.startDate = start;
                cell.endDate = stop;
                cell.exitDetails.exitTime = stop;
            }
        }
    }

    @SneakyThrows
    public final Client getClient(int id) {
        selectClient.setInt(1, id);
        ResultSet rs = selectClient.executeQuery();
        Client client = null;
        if (rs.next()) {
            client = new Client();
            client.id = rs.getInt("id");
            client.name = rs.getString("name");
            client.address = rs.getString("address");
            client.phone = rs.getString("phone");
            client.email = rs.getString("email");
        }
        rs.close();
        return client;
    }
}
