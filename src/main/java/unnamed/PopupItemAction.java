/*
 * Edit entry of a table row popup: it opens the captured fidelity definition for editing in the
 * listener's panel and then hides the popup.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.modules.fidelitybo.EvDefPanel;

final class PopupItemAction implements ActionListener {

    private FidelityDefinition row;
    private JPopupMenu menu;
    private PopupMouseListener listener;

    PopupItemAction(PopupMouseListener listener, FidelityDefinition row,
            JPopupMenu menu) {

        this.listener = listener;
        this.row = row;
        this.menu = menu;
    }

    public final void actionPerformed(ActionEvent event) {
        // Uses the row captured when the popup was built, not the table's current selection.
        EvDefPanel.editDefinition(listener.panel, row);
        menu.setVisible(false);
    }
}
