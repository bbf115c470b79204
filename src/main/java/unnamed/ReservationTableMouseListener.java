/*
 * Handles mouse presses and releases on the reservation grid. Column 0 and the last column toggle
 * row selection on a right or middle press. The day columns, from index 4 up to but not including
 * the last one, open a popup menu on a right or middle press and start a drag on a left press. A
 * left release over a day cell ends the drag by moving the pressed reservation to the released row
 * and day. The drag fields are set on press and read on release.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.restaurant.modules.rezervari.ListaRezervariPanel;

public final class ReservationTableMouseListener implements MouseListener {
    /**
     * Package-visible so the popup action listeners can reach the panel.
     */
    final ListaRezervariPanel panel;
    private boolean dragging;
    private ReservationRow dragSource;
    private ReservationRow dropTarget;
    private ReservationCell dragCell;
    private Date dragDate;
    private Date dropDate;

    public ReservationTableMouseListener(ListaRezervariPanel panel) {
        this.panel = panel;
        this.dragging = false;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
    }

    @Override
    public final void mouseEntered(MouseEvent event) {
    }

    @Override
    public final void mouseExited(MouseEvent event) {
    }

    @Override
    public final void mousePressed(MouseEvent event) {
        // Each press clears the drag flag first, so a press outside the day columns cancels a
        // pending drag. A release that misses a day cell leaves the drag fields in place until the
        // next press.
        this.dragging = false;
        JTable table = (JTable) event.getSource();
        Point point = event.getPoint();
        int rowIndex = table.rowAtPoint(point);
        if (rowIndex == -1) {
            return;
        } else {
            int columnIndex = table.columnAtPoint(point);
            int modifiers = event.getModifiers();

            // The last column's index comes from getColumnNames. With 10 names, column 9 is the
            // last column and columns 4 to 8 are days.
            if (columnIndex == 0 || columnIndex == ListaRezervariPanel.getColumnNames().length - 1) {
                if ((modifiers & InputEvent.BUTTON2_MASK) > 0 || (modifiers & InputEvent.BUTTON3_MASK) > 0) {
                    // toggles the selection of the clicked row
                    ReservationRow selectedRow = (ReservationRow) ListaRezervariPanel.getTableModel(panel).getRowAt(rowIndex);
                    selectedRow.selected = !selectedRow.selected;
                    panel.updateSelection();
                    ListaRezervariPanel.getTableModel(panel).fireTableRowsUpdated(rowIndex, rowIndex);
                }
            } else if (columnIndex >= 4 && columnIndex < ListaRezervariPanel.getColumnNames().length - 1
                    && ((modifiers & InputEvent.BUTTON2_MASK) > 0 || (modifiers & InputEvent.BUTTON3_MASK) > 0)) {
                JPopupMenu menu = new JPopupMenu();
                ReservationRow row = (ReservationRow) ListaRezervariPanel.getRows(panel).elementAt(rowIndex);
                // Day columns start at table column 4, so the cell index is columnIndex - 4; for
                // example, column 6 maps to cells.get(2).
                ReservationCell cell = row.cells.get(columnIndex - 4);
                // Type 1 cells get no menu at all.
                if (cell.type == 1) {
                    return;
                }

                if (cell.type == 2 || cell.type == 3) {
                    JMenuItem item = new JMenuItem("Modifica rezervare");
                    item.addActionListener(new PopupModifyReservationListener(this, menu, row, cell));
                    menu.add(item);
                    item = new JMenuItem("Check In");
                    menu.add(item);
                    item.addActionListener(new PopupCheckInListener(this,
                            menu, row, cell));
                }

                if (cell.type == 5 || cell.type == 4) {
                    JMenuItem stayItem = new JMenuItem("Modifica cazare");
                    stayItem.addActionListener(new PopupModifyStayListener(this, menu, row));
                    menu.add(stayItem);
                }

                // && binds tighter than ||, so Delete appears for type 2 always, for type 3 only
                // if deleteArrivalsAllowed, and for type 4 only if deleteStaysAllowed. Type 5
                // never gets it.
                if (cell.type == 2
                        || Config.getInstance().deleteArrivalsAllowed
                        && cell.type == 3 || Config.getInstance().deleteStaysAllowed
                        && cell.type == 4) {
                    JMenuItem deleteItem = new JMenuItem(Messages.sterge);
                    deleteItem.addActionListener(new PopupDeleteReservationListener(this, menu, cell, row));
                    menu.add(deleteItem);
                }

                // The invoker is the reservation table, while the menu is shown at the event's own
                // component and coordinates.
                menu.setInvoker(ListaRezervariPanel.getReservationTable(panel));
                menu.show(event.getComponent(), event.getX(),
                        event.getY());
            } else if (columnIndex >= 4 && columnIndex < ListaRezervariPanel.getColumnNames().length - 1
                    && (modifiers & InputEvent.BUTTON1_MASK) > 0) {
                System.out.println("Mouse pressed drag rowIndex: " + rowIndex
                        + " columnIndex: " + columnIndex);
                this.dragging = true;
                this.dragSource = (ReservationRow) ListaRezervariPanel.getRows(panel).elementAt(rowIndex);
                this.dragCell = this.dragSource.cells.get(columnIndex - 4);
                // The drag records the pressed day's startDate, while the drop uses the released
                // day's endDate, so a drag within a single column passes that day's start and end.
                this.dragDate = ListaRezervariPanel.getDayColumns(panel).get(columnIndex - 4).startDate;
            }
        }
    }

    @Override
    public final void mouseReleased(MouseEvent event) {
        JTable table = (JTable) event.getSource();
        Point point = event.getPoint();
        int rowIndex = table.rowAtPoint(point);
        if (rowIndex == -1) {
            return;
        } else {
            int columnIndex = table.columnAtPoint(point);
            int modifiers = event.getModifiers();
            if (columnIndex >= 4 && columnIndex < ListaRezervariPanel.getColumnNames().length - 1
                    && (modifiers & InputEvent.BUTTON1_MASK) > 0) {
                System.out.println("Mouse released drop rowIndex: " + rowIndex
                        + " columnIndex: " + columnIndex);
                // Without a preceding left press on a day cell, dragging is false and the release
                // does nothing.
                if (this.dragging) {
                    this.dropTarget = (ReservationRow) ListaRezervariPanel.getRows(panel).elementAt(rowIndex);
                    this.dropDate = ListaRezervariPanel.getDayColumns(panel).get(columnIndex - 4).endDate;
                    ListaRezervariPanel.moveReservation(panel, this.dragCell, this.dragSource,
                            this.dropTarget, this.dragDate, this.dropDate);
                    // State is cleared after the move, so a later release cannot reuse the old
                    // source, cell or dates.
                    this.dragging = false;
                    this.dragCell = null;
                    this.dragSource = null;
                    this.dropTarget = null;
                    this.dragDate = null;
                    this.dropDate = null;
                }
            }
        }
    }
}
