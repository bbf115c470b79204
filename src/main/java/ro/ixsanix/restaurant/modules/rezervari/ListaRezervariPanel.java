/*
 * Shows hotel rooms as table rows, with one column per day for DAYS days, and edits reservations
 * through dialogs. reload runs the Refreshable objects to get the rows, keeps earlier selections,
 * re-applies the last header sort and updates the selected-room count. It runs once in the
 * constructor and then every 30 seconds. Each edit path (check-in, edit, stay change, drag move)
 * ends in saveReservation, which writes one row, commits and reloads. Static accessors give the
 * helper listeners access to the private model, table and day columns.
 */
package ro.ixsanix.restaurant.modules.rezervari;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.Timer;

import ro.deversoft.utils.noarch.FileUtils;
import ro.deversoft.utils.noarch.Formatters;
import ro.deversoft.utils.noarch.Logger;
import ro.ixsanix.utils.Client;
import unnamed.AddAccommodationListener;
import unnamed.AmountComparator;
import unnamed.AppContext;
import unnamed.AppSettings;
import unnamed.CloseTourListener;
import unnamed.ColumnComparator;
import unnamed.DayColumn;
import unnamed.DefectaFirstComparator;
import unnamed.DialogUtils;
import unnamed.ExportSelectedListener;
import unnamed.MainFrame;
import unnamed.Messages;
import unnamed.MurdaraFirstComparator;
import unnamed.NameComparator;
import unnamed.PrintServiceListListener;
import unnamed.Refreshable;
import unnamed.ReservationCell;
import unnamed.ReservationPanelRefresher;
import unnamed.ReservationRefreshTask;
import unnamed.ReservationRow;
import unnamed.ReservationRowExporter;
import unnamed.ReservationTableModel;
import unnamed.ReservationTableMouseListener;
import unnamed.RowTableModel;
import unnamed.HotelLogic;
import unnamed.UserLoginListener;
import unnamed.XlsExporter;

/**
 * Grila camerelor hotelului: o coloana pe zi, cu rezervarile, sosirile, cazarile si plecarile.
 */
public final class ListaRezervariPanel extends JPanel {

    /**
     * Number of day columns; the header array has DAYS + 5 entries.
     */
    public static final int DAYS = 14;
    /**
     * One day in milliseconds (86,400,000). All day offsets are fixed multiples of it.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Set to the model's row vector at the end of each reload.
     */
    public Vector data = new Vector();

    private final RowTableModel model = new RowTableModel(new ReservationTableModel(this), getColumnNames());
    private final JTable table = new JTable(model);
    private final JLabel selection = new JLabel();
    private final Vector<Refreshable> refreshables = new Vector<Refreshable>();
    /**
     * One DayColumn per shown day, rebuilt by setDay.
     */
    private Vector<DayColumn> dayColumns = new Vector<DayColumn>();
    private Date day;
    /**
     * Last header column clicked; -1 means no sort is re-applied after reload.
     */
    private int sortColumn = -1;

    public ListaRezervariPanel() {
        super(new BorderLayout());
        setName("Rezervari");
        table.addMouseListener(new ReservationTableMouseListener(this));
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // columnAtPoint gives -1 outside any column. sortBy then sorts by name but stores
                // -1, so later reloads do not re-sort.
                sortBy(table.columnAtPoint(e.getPoint()));
            }
        });
        table.setRowHeight(30);
        add(new JScrollPane(table), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(button("Exporta camerele selectate", new ExportSelectedListener(this, this)));
        buttons.add(button("Tipareste lista servicii", new PrintServiceListListener(this)));
        buttons.add(button("Adauga cazare", new AddAccommodationListener(this)));
        buttons.add(button("Inchide tura hoteliera", new CloseTourListener(this, this)));
        buttons.add(button("Inchide tura utilizator", new UserLoginListener(this)));
        JPanel bar = new JPanel(new BorderLayout());
        selection.setBorder(BorderFactory.createEmptyBorder(2, 7, 0, 0));
        bar.add(selection, BorderLayout.NORTH);
        bar.add(buttons);
        add(bar, BorderLayout.SOUTH);
        refreshables.add(new ReservationPanelRefresher(this));
        refreshables.add(new ReservationRefreshTask(this));
        reload();
        // The javax.swing Timer fires every 30,000 ms on the Swing event thread, so reload needs
        // no extra dispatching.
        new Timer(30 * 1000, e -> reload()).start();
    }

    private static JButton button(String label, java.awt.event.ActionListener listener) {
        JButton b = new JButton(label);
        b.addActionListener(listener);
        return b;
    }

    public static String[] getColumnNames() {
        // With DAYS = 14 there are 19 entries: index 0 is the room, 1 to 3 are status and
        // occupancy, 4 to 17 hold one header per day starting today, and 18 is the room again.
        String[] names = new String[DAYS + 5];
        names[0] = "Camera";
        names[1] = "Defecta";
        names[2] = "Murdara";
        names[3] = "Ocupare %";
        long first = AppContext.getInstance().getCurrentDay().getTime();
        for (int i = 0; i < DAYS; i++) {
            // Each header is today plus i fixed days, formatted as short weekday and day.month.
            names[i + 4] = new java.text.SimpleDateFormat("EEE dd.MM").format(new Date(first + i * DAY));
        }
        names[DAYS + 4] = "Camera";
        return names;
    }

    /**
     * Seteaza prima zi a grilei.
     */
    public final void setDay(Date pDay) {
        // The same day again returns early, so columns are not rebuilt; pDay must not be null.
        if (pDay.equals(day)) {
            return;
        }
        day = pDay;
        dayColumns = new Vector<DayColumn>();
        for (int i = 0; i < DAYS; i++) {
            // Column i covers day + i*DAY up to day + (i+1)*DAY - 1, so column 0 ends one
            // millisecond before column 1 starts.
            dayColumns.add(new DayColumn(new Date(day.getTime() + i * DAY), new Date(day.getTime() + (i + 1) * DAY - 1)));
        }
        model.columns = getColumnNames();
        // A structure change makes the JTable rebuild its columns from the new names.
        model.fireTableStructureChanged();
    }

    /**
     * Reciteste ziua curenta si camerele.
     */
    public final void reload() {
        // Keeps the previous row vector so its selection flags can be read after the refresh.
        Vector before = model.data;
        for (Refreshable r : refreshables) {
            r.refresh();
        }
        for (ReservationRow room : (Vector<ReservationRow>) model.data) {
            for (ReservationRow old : (Vector<ReservationRow>) before) {
                // A row becomes or stays selected when an earlier row with the same id was
                // selected. Flags that are already set are never cleared here.
                room.selected |= old.selected && old.id == room.id;
            }
        }
        if (sortColumn >= 0) {
            sortBy(sortColumn);
        }
        data = model.data;
        updateSelection();
    }

    public final void updateSelection() {
        int n = 0;
        for (Object o : model.data) {
            n += ((ReservationRow) o).selected ? 1 : 0;
        }
        selection.setText("Camere selectate: " + n);
    }

    private void sortBy(int col) {
        sortColumn = col;
        // Columns 1, 2 and 3 have their own comparators, and day columns 4 to DAYS+3 compare that
        // column. Any other index (both room columns or -1) sorts by name.
        Comparator c = col == 1 ? new DefectaFirstComparator() : col == 2 ? new MurdaraFirstComparator()
                : col == 3 ? new AmountComparator() : col > 3 && col < DAYS + 4 ? new ColumnComparator(col) : new NameComparator();
        Collections.sort(model.data, c);
        // Sorting is done in place on model.data, so the table is told that every row may have
        // changed.
        model.fireTableDataChanged();
    }

    public final void exportRooms(Vector rooms, Date start, Date end) {
        // The name holds the current time to the second; the file goes under the configured data
        // folder of the working directory.
        File file = new File(FileUtils.getCurrentDir() + File.separator + AppSettings.getInstance().dataFolder,
                "Camere_" + Formatters.DATE_TIME_AND_SECONDS_FORMAT.format(new Date()) + ".xls");
        XlsExporter.write(file, new ReservationRowExporter(this, start, end), rooms);
        DialogUtils.showInfo(this, "Fisier salvat: " + file.getAbsolutePath(), Messages.succes);
    }

    public final void checkIn(ReservationRow row, ReservationCell cell) {
        // Status 4 is the one fillCells shows as a stay (Cazat, or Plecare on the last day); the
        // id, room and times are kept.
        saveReservation(cell.id, row.id, cell.client, cell.startTime, cell.stopTime, 4);
    }

    public final void editReservation(Vector rows, ReservationCell cell) {
        Client picked = AppContext.getInstance().pickPatient(MainFrame.frame);
        // Cancelling the picker keeps the current client.
        Client client = picked != null ? picked : cell.client;
        Timestamp[] period = askPeriod(cell);
        if (period != null) {
            // The first of the given rows supplies the room id; the status is kept.
            saveReservation(cell.id, ((ReservationRow) rows.get(0)).id, client, period[0], period[1], cell.status);
        }
    }

    public final void editStay(ReservationRow row) {
        for (ReservationCell cell : row.cells) {
            // Only the first cell of type 4 or 5 is edited. The method returns after it even if
            // the dialog is cancelled.
            if (cell.type == 4 || cell.type == 5) {
                Timestamp[] period = askPeriod(cell);
                if (period != null) {
                    saveReservation(cell.id, row.id, cell.client, period[0], period[1], 4);
                }
                return;
            }
        }
    }

    private Timestamp[] askPeriod(ReservationCell cell) {
        JTextField start = new JTextField(Formatters.DATE_AND_TIME_FORMAT.format(cell.startTime), 14);
        JTextField stop = new JTextField(Formatters.DATE_AND_TIME_FORMAT.format(cell.stopTime), 14);
        JPanel panel = new JPanel(new GridLayout(2, 2));
        panel.add(new JLabel("Sosire"));
        panel.add(start);
        panel.add(new JLabel("Plecare"));
        panel.add(stop);
        // Cancel or close returns null, and callers then save nothing.
        if (JOptionPane.showConfirmDialog(this, panel, cell.guestName, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return null;
        }
        try {
            return new Timestamp[] {new Timestamp(Formatters.DATE_AND_TIME_FORMAT.parse(start.getText()).getTime()),
                    new Timestamp(Formatters.DATE_AND_TIME_FORMAT.parse(stop.getText()).getTime())};
        } catch (ParseException e) {
            // Text that does not parse shows an error and also returns null.
            DialogUtils.showError(this, "Data incorecta", Messages.nuPotContinua);
            return null;
        }
    }

    private void saveReservation(int id, int idTable, Client client, Timestamp start, Timestamp stop, int status) {
        HotelLogic manager = HotelLogic.getInstance();
        try {
            // client must not be null, since its id is read here.
            manager.getReservationDao().updateReservation(id, idTable, client.getId(), start, stop, status);
            manager.db.commit();
        } catch (SQLException e) {
            Logger.logException(this, e);
            // On failure the change is logged and rolled back. finally closes the connection
            // either way, and the grid is reloaded in both cases.
            manager.db.rollback();
        } finally {
            manager.db.close();
        }
        reload();
    }

    public static void moveReservation(ListaRezervariPanel panel, ReservationCell cell, ReservationRow from, ReservationRow to, Date dragDate, Date dropDate) {
        // Cells of type 1 are not moved.
        if (cell.type != 1) {
            // floorDiv rounds toward minus infinity. A drag from day 3 14:00 to day 5 09:00 (1 day
            // 19 h) shifts by one day, and a drop 2 h earlier shifts by minus one day. Start and
            // stop move together, so the length is kept and the room becomes to.
            long shift = Math.floorDiv(dropDate.getTime() - dragDate.getTime(), DAY) * DAY;
            panel.saveReservation(cell.id, to.id, cell.client, new Timestamp(cell.startTime.getTime() + shift),
                    new Timestamp(cell.stopTime.getTime() + shift), cell.status);
        }
    }

    /**
     * Static accessors expose private state to the listener and helper classes built in the
     * constructor.
     */
    public static RowTableModel getTableModel(ListaRezervariPanel panel) {
        return panel.model;
    }

    public static Vector getRows(ListaRezervariPanel panel) {
        return panel.model.data;
    }

    public static Vector<DayColumn> getDayColumns(ListaRezervariPanel panel) {
        return panel.dayColumns;
    }

    public static JTable getReservationTable(ListaRezervariPanel panel) {
        return panel.table;
    }

    public static JComponent getRootComponent(ListaRezervariPanel panel) {
        return panel;
    }
}
