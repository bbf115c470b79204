/*
 * Popup menu action that hides the menu and opens the panel's reservation editor for the single
 * row and cell captured when the menu was built.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPopupMenu;

final class PopupModifyReservationListener implements ActionListener {
    private JPopupMenu menu;
    private ReservationRow row;
    private ReservationCell cell;
    private ReservationTableMouseListener handler;

    PopupModifyReservationListener(ReservationTableMouseListener handler, JPopupMenu menu, ReservationRow row,
            ReservationCell cell) {
        this.handler = handler;
        this.menu = menu;
        this.row = row;
        this.cell = cell;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        menu.setVisible(false);
        // editReservation takes a Vector of rows, so the one row is wrapped in a new vector.
        Vector vector = new Vector();
        vector.add(this.row);
        if (vector.size() > 0) {
            this.handler.panel.editReservation(vector, this.cell);
        }
    }
}
