/*
 * Listens for NIR line changes on behalf of one Warehouse item and forwards line updates to an
 * EditNirPanel. Ledger entry notifications are ignored.
 */
package unnamed;

import java.sql.Timestamp;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

final class NirLineEditor
        implements NirLineListener
{
    private boolean enabled;
    private Warehouse item;
    private EditNirPanel panel;

    NirLineEditor(Warehouse item, EditNirPanel panel) {
        this.item = item;
        this.panel = panel;
        // Starts enabled, and nothing in this class ever changes the flag.
        this.enabled = true;
    }

    @Override
    public final Warehouse getItem() {
        return item;
    }

    @Override
    public final void updateLine(int idEntry, String name, String gestiune, double cant, double ppubtva, double ppustva, int idTva, int idGest, String denGest, double ppuvtva, int idLabel) {
        // Every argument is forwarded in the same order, and an empty string is appended as the
        // panel's last parameter.
        panel.setLineData(idEntry, name, gestiune, cant, ppubtva, ppustva, idTva, idGest, denGest, ppuvtva, idLabel, "");
    }

    /**
     * Has an empty body, so entry notifications have no effect on the panel.
     */
    @Override
    public final void noteEntry(int idEntry, int idDoc, String ref, String typeDoc, Timestamp statementTs, double debt, double credit, double balance, int idClient, Timestamp docTs) {
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }
}
