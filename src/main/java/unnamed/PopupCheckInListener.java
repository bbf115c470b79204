package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPopupMenu;

final class PopupCheckInListener implements ActionListener {
    private JPopupMenu menu;
    private ReservationRow row;
    private ReservationCell cell;
    private ReservationTableMouseListener handler;

    PopupCheckInListener(ReservationTableMouseListener handler, JPopupMenu popupmenu,
            ReservationRow reservationrow, ReservationCell reservationcell) {
        this.handler = handler;
        this.menu = popupmenu;
        this.row = reservationrow;
        this.cell = reservationcell;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        menu.setVisible(false);
        Vector vector = new Vector();
        vector.add(this.row);
        this.handler.panel.checkIn(this.row, this.cell);
    }
}
