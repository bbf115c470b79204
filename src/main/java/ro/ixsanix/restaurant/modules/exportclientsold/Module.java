/*
 * Plugin that adds a command for exporting a client's balance and contributes no entries of its
 * own. The command asks the user to pick one of all clients from PartnerManager, then passes that
 * client's id to a ClientSelectionListener under the key id_client_key. exportClient computes the
 * balance with a single query: the sum of issued document totals minus the sum of client payments.
 * It writes the invoiced amount, the paid amount and their difference to a timestamped text file
 * in the data folder, then shows the file's path.
 */
package ro.ixsanix.restaurant.modules.exportclientsold;

import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

import lombok.SneakyThrows;
import ro.deversoft.utils.noarch.FileUtils;
import ro.deversoft.utils.noarch.Formatters;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.utils.Client;
import unnamed.AppSettings;
import unnamed.ClientSelectionListener;
import unnamed.DialogUtils;
import unnamed.MainFrame;
import unnamed.Messages;
import unnamed.PartnerManager;
import unnamed.Plugin;

/**
 * Exporta soldul unui client: cat i s-a facturat minus cat a platit.
 */
public class Module implements Plugin {

    @Override
    public final Collection getEntries() {
        return new Vector();
    }

    @Override
    public final void configure(String[] args, Hashtable cmds) {
        cmds.put("Export sold client", (ActionListener) e -> chooseClient());
    }

    @SneakyThrows
    private void chooseClient() {
        // Given an array of choices, the dialog offers a selection list and returns the chosen
        // client, or null if the user cancels.
        Object client = JOptionPane.showInputDialog(MainFrame.frame, "Client", "Export sold client", JOptionPane.QUESTION_MESSAGE,
                null, PartnerManager.getInstance().getAllClients().toArray(), null);
        if (client != null) {
            new ClientSelectionListener(this).onClientSelected(Map.of("id_client_key", ((Client) client).getId()));
        }
    }

    @SneakyThrows
    public static void exportClient(Module module, Client client) {
        // The query has no FROM and coalesce turns empty sums into 0, so there is always one row
        // with two numbers. For example, invoices of 500 and 300 with a payment of 600 give
        // Facturat 800.0, Incasat 600.0 and Sold 200.0.
        PreparedStatement ps = RestLogic.getInstance().statementFactory.prepareStatement(
                "select (select coalesce(sum(total), 0) from issued_documents where id_client = ?),"
                + " (select coalesce(sum(amount), 0) from client_payments where id_client = ?)");
        ps.setInt(1, client.getId());
        ps.setInt(2, client.getId());
        ResultSet rs = ps.executeQuery();
        rs.next();
        double invoiced = rs.getDouble(1);
        double paid = rs.getDouble(2);
        ps.close();
        // The name joins the client id and a timestamp down to seconds. Two exports of the same
        // client only overwrite each other within the same second.
        File file = new File(FileUtils.getCurrentDir() + File.separator + AppSettings.getInstance().dataFolder,
                "Sold_" + client.getId() + "_" + Formatters.DATE_TIME_AND_SECONDS_FORMAT.format(new Date()) + ".txt");
        // This creates the data folder if it is missing, so the write below has a directory to go
        // into.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), "Client: " + client + "\nFacturat: " + invoiced + "\nIncasat: " + paid + "\nSold: " + (invoiced - paid) + "\n");
        DialogUtils.showInfo(MainFrame.frame, "Fisier salvat: " + file.getAbsolutePath(), Messages.succes);
    }
}
