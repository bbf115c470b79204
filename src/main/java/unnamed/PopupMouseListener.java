/*
 * Shows an edit and delete popup on a fidelity definitions table for mouse presses other than the
 * left button. It finds the row under the pointer, takes that row's definition from the panel's
 * table model and gives each menu action the definition and the menu, so an action can work on
 * that row and then close the popup.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.restaurant.modules.fidelitybo.EvDefPanel;

public final class PopupMouseListener implements MouseListener {

    /**
     * Package-visible so the popup actions can reach the panel.
     */
    final EvDefPanel panel;

    public PopupMouseListener(EvDefPanel panel) {
        this.panel = panel;
    }

    public final void mouseClicked(MouseEvent event) {
    }

    public final void mousePressed(MouseEvent event) {

        //daca e click stanga iesim
        if ((event.getModifiers() & InputEvent.BUTTON1_MASK) > 0) {
            // Any press with the left button held down is ignored, even when combined with another
            // button.
            return;
        }

        // The event source must be a JTable; rowAtPoint gives -1 below the last row or on an empty
        // table, and no menu is shown then.
        int rowIdx = ((JTable) event.getSource()).rowAtPoint(event.getPoint());
        if (rowIdx == -1) {
            return;
        }

        //params for the snapshot
        FidelityDefinition fdt = (FidelityDefinition) EvDefPanel.tableModel(panel).getRowAt(rowIdx);

        //load
        JPopupMenu menuBo = new JPopupMenu();

        //modificare
        JMenuItem menuItemModificare = new JMenuItem(Messages.modifica);
        menuBo.add(menuItemModificare);
        menuItemModificare.addActionListener(new PopupItemAction(this, fdt, menuBo));

        //stergere
        JMenuItem menuItemStergere = new JMenuItem(Messages.sterge);
        menuBo.add(menuItemStergere);
        menuItemStergere.addActionListener(new PopupDeleteAction(this, fdt, menuBo));
        // A new menu is built on each press and shown at the press point, in the clicked
        // component's coordinates.
        menuBo.show(event.getComponent(), event.getX(), event.getY());
    }

    public final void mouseReleased(MouseEvent mouseEvent) {
    }

    public final void mouseEntered(MouseEvent mouseEvent) {
    }

    public final void mouseExited(MouseEvent mouseEvent) {
    }
}
