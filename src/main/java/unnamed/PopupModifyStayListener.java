/*
 * Popup menu action that hides the menu and opens the panel's stay editor for the row captured
 * when the menu was built. No cell is passed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

final class PopupModifyStayListener implements ActionListener {
    private JPopupMenu menu;
    private ReservationRow row;
    private ReservationTableMouseListener handler;

    PopupModifyStayListener(ReservationTableMouseListener handler, JPopupMenu menu,
            ReservationRow row) {
        this.handler = handler;
        this.menu = menu;
        this.row = row;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        menu.setVisible(false);
        this.handler.panel.editStay(this.row);
    }
}
