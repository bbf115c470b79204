/*
 * Form that shows one remote table as text beside a combo for choosing the local table it maps to.
 * The combo is public so callers can read the choice.
 */
package unnamed;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public final class TableMappingPanel extends JPanel {

    public JComboBox<TableDescriptor> localTablesCombo;

    public TableMappingPanel(List<TableDescriptor> localTables, RemoteTable pRemoteTable) {
        super(new MigLayout("", "[][grow,fill]"));
        add(new JLabel("Remote Table"));
        add(new JLabel(pRemoteTable.toString()), "wrap,grow");
        add(new JLabel("Local"));
        localTablesCombo = GuiUtils.buildCombo(localTables);
        add(localTablesCombo, "wrap,grow");

    }

}
