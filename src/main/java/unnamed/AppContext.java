/*
 * Singleton that holds prepared statements from RestLogic's statementFactory and serves the room
 * grid, clients and identity cards. loadRooms reads the rooms, gives each DAYS empty cells and
 * fills them from the overlapping reservations through fillCells. pickPatient and savePatient add
 * or edit individuals; a new card row is inserted before the client that references it. Statements
 * are prepared once when the instance is built, so RestLogic must be ready before the first
 * getInstance call.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import lombok.SneakyThrows;
import ro.ixsanix.clienti.BiCi;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.restaurant.modules.rezervari.ListaRezervariPanel;
import ro.ixsanix.utils.Client;

/**
 * Datele comune ale programului: ziua curenta, camerele cu rezervarile lor, clientii.
 */
public final class AppContext {

    /**
     * One day in milliseconds; windows are today's midnight plus fixed multiples of it.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private static AppContext instance;

    private final StatementFactory statementFactory = RestLogic.getInstance().statementFactory;
    private final PreparedStatement selectRooms = statementFactory.prepareStatement("select * from tables where camera = 1 order by label");
    /**
     * Overlap test: a reservation qualifies if it ends on or after the window start and starts on
     * or before the window end.
     */
    private final PreparedStatement selectReservations = statementFactory.prepareStatement("select * from rezervari where stop_time >= ? and start_time <= ? order by start_time");
    private final PreparedStatement selectClient = statementFactory.prepareStatement("select * from clients where id = ?");
    private final PreparedStatement selectBuletin = statementFactory.prepareStatement("select * from buletine where id = ?");
    private final PreparedStatement insertBuletin = statementFactory.prepareStatement("insert into buletine (cnp) values (?) returning id");
    /**
     * type is fixed to 1, the same group getPatients reads.
     */
    private final PreparedStatement insertPatient = statementFactory.prepareStatement("insert into clients (name, address, id_buletin, type) values (?, ?, ?, 1) returning id");
    private final PreparedStatement updatePatient = statementFactory.prepareStatement("update clients set name = ?, address = ? where id = ?");

    /**
     * Lazy and synchronized, so concurrent first calls build only one instance.
     */
    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public final Date getCurrentDay() {
        // Midnight of today in the default time zone.
        return DateUtils.startOfDay(new Date());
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
            // Each room gets DAYS fresh cells, one per day starting today.
            for (int i = 0; i < ListaRezervariPanel.DAYS; i++) {
                row.cells.add(new ReservationCell());
            }
            rooms.add(row);
        }
        rs.close();
        selectReservations.setTimestamp(1, new Timestamp(first.getTime()));
        // The window ends today plus DAYS days, e.g. 14. fillCells then checks each day on its
        // own.
        selectReservations.setTimestamp(2, new Timestamp(first.getTime() + ListaRezervariPanel.DAYS * DAY));
        rs = selectReservations.executeQuery();
        while (rs.next()) {
            for (ReservationRow row : rooms) {
                // Each reservation goes to the room with the same id. Reservations on rooms not
                // read by selectRooms are skipped.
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
            // Inclusive overlap of start..stop with dayStart..dayEnd.
            if (start.getTime() <= dayEnd && stop.getTime() >= dayStart) {
                ReservationCell cell = row.cells.get(i);
                if (cell.type == 1) {
                    row.amount += 100.0 / ListaRezervariPanel.DAYS;
                }
                cell.id = rs.getInt("id");
                cell.status = status;
                // A stay (status 4) shows 5 on the day it ends and 4 otherwise; any other status
                // shows 3 when the start falls in this day or later, and 2 otherwise. For example,
                // a booking from day 0 10:00 to day 2 12:00 shows Sosire, Rezervat, Rezervat; with
                // status 4 it shows Cazat, Cazat, Plecare.
                cell.type = status == 4 ? (stop.getTime() <= dayEnd ? 5 : 4) : (start.getTime() >= dayStart ? 3 : 2);
                cell.client = client;
                cell.guestName = String.valueOf(client);
                // The type indexes the label array, whose first two entries are empty.
                cell.text = new String[] {"", "", "Rezervat", "Sosire", "Cazat", "Plecare"}[cell.type] + ": " + cell.guestName;
                cell.startTime = start;
                cell.stopTime = stop;
                cell.startDate = start;
                cell.endDate = stop;
                cell.exitDetails.exitTime = stop;
            }
        }
    }

    /**
     * Returneaza clientii persoane fizice.
     */
    public final Vector getPatients() {
        // Group type = 1 matches the type written for new patients.
        return PartnerManager.getInstance().getClientsByGroup("type", 1);
    }

    @SneakyThrows
    public final BiCi getBuletin(int id) {
        selectBuletin.setInt(1, id);
        ResultSet rs = selectBuletin.executeQuery();
        BiCi bc = new BiCi();
        // With no row, the returned card has a null cnp.
        if (rs.next()) {
            bc.cnp = rs.getString("cnp");
        }
        rs.close();
        return bc;
    }

    /**
     * Alege pacientul; la "Modifica" ii schimba numele si adresa, la "Pacient nou" il adauga. Intoarce null daca nu s-a ales.
     */
    public final Client pickPatient(JFrame parent) {
        PatientPickerPanel picker = new PatientPickerDialog(parent).panel;
        // Adding takes precedence over a selection; with nothing selected and no add, the result
        // is null.
        if (picker.mustAdd) {
            return savePatient(parent, new ClientPersFizica());
        }
        if (picker.selected < 0) {
            return null;
        }
        return picker.mustEdit ? savePatient(parent, (ClientPersFizica) picker.selectedClient) : picker.selectedClient;
    }

    @SneakyThrows
    private Client savePatient(JFrame parent, ClientPersFizica patient) {
        JTextField name = new JTextField(patient.name, 20);
        JTextField address = new JTextField(patient.address, 20);
        JTextField cnp = new JTextField(13);
        JPanel panel = new JPanel(new GridLayout(0, 2));
        panel.add(new JLabel("Nume"));
        panel.add(name);
        panel.add(new JLabel("Adresa"));
        panel.add(address);
        // Id 0 marks a new patient, and only then is the CNP asked for.
        if (patient.id == 0) {
            panel.add(new JLabel("CNP"));
            panel.add(cnp);
        }
        // Cancel returns null and writes nothing.
        if (JOptionPane.showConfirmDialog(parent, panel, Messages.pacient, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return null;
        }
        patient.name = name.getText();
        patient.address = address.getText();
        DbConnection db = RestLogic.getInstance().db;
        try {
            if (patient.id == 0) {
                insertBuletin.setString(1, cnp.getText());
                // The card is inserted first so the client row can store its generated id.
                ResultSet rs = insertBuletin.executeQuery();
                rs.next();
                patient.idBuletin = rs.getInt(1);
                insertPatient.setString(1, patient.name);
                insertPatient.setString(2, patient.address);
                insertPatient.setInt(3, patient.idBuletin);
                rs = insertPatient.executeQuery();
                rs.next();
                patient.id = rs.getInt(1);
            } else {
                // Existing patients get only their name and address changed; the card is not
                // touched.
                updatePatient.setString(1, patient.name);
                updatePatient.setString(2, patient.address);
                updatePatient.setInt(3, patient.id);
                updatePatient.execute();
            }
            // One commit covers both inserts. finally closes the connection even when a statement
            // throws.
            db.commit();
        } finally {
            db.close();
        }
        return patient;
    }

    @SneakyThrows
    public final Client getClient(int id) {
        selectClient.setInt(1, id);
        ResultSet rs = selectClient.executeQuery();
        // Null when no client has this id.
        Client client = rs.next() ? PartnerManager.read(rs) : null;
        rs.close();
        return client;
    }
}
