package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPopupMenu;

final class PopupModifyStayListener implements ActionListener {
    private JPopupMenu menu;
    private ReservationRow row;
    private ReservationTableMouseListener handler;

    PopupModifyStayListener(ReservationTableMouseListener handler, JPopupMenu popupmenu,
            ReservationRow reservationrow) {
        this.handler = handler;
        this.menu = popupmenu;
        this.row = reservationrow;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        menu.setVisible(false);
        Vector vector = new Vector();
        vector.add(this.row);
        this.handler.panel.editStay(this.row);
    }
}
