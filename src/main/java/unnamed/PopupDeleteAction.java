/*
 * Popup-menu action that deletes one fidelity definition after confirmation and then refreshes the
 * owning panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.modules.fidelitybo.EvDefPanel;

final class PopupDeleteAction implements ActionListener {

    private FidelityDefinition row;
    private JPopupMenu menu;
    private PopupMouseListener listener;

    PopupDeleteAction(PopupMouseListener listener, FidelityDefinition row, JPopupMenu menu) {
        this.listener = listener;
        this.row = row;
        this.menu = menu;
    }

    public final void actionPerformed(ActionEvent event) {
        // The popup is hidden before the modal dialog opens, so it does not linger behind it.
        menu.setVisible(false);
        // If the user declines, nothing changes. On yes, the repository deletes first, then the
        // panel reloads so the list drops the row.
        if (DialogUtils.confirm(EvDefPanel.dialogParent(listener.panel), "Stergem definitia " + row.name, Messages.confirmare)) {
            FidelityRepository.getInstance().delete(row);
            listener.panel.reloadDefinitions();
        }
    }
}
