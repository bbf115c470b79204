/*
 * Popup menu action that hides the menu, then hands the row and cell captured when the menu was
 * built to the reservation panel's checkIn through the handler's panel field.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

final class PopupCheckInListener implements ActionListener {
    private JPopupMenu menu;
    private ReservationRow row;
    private ReservationCell cell;
    private ReservationTableMouseListener handler;

    PopupCheckInListener(ReservationTableMouseListener handler, JPopupMenu menu,
            ReservationRow row, ReservationCell cell) {
        this.handler = handler;
        this.menu = menu;
        this.row = row;
        this.cell = cell;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        menu.setVisible(false);
        this.handler.panel.checkIn(this.row, this.cell);
    }
}
