/*
 * Deletes one reservation cell from the popup menu after a confirmation and, when configured, a
 * credential check. Before deleting, it writes an audit entry and a user action log line that
 * describe the row, client, period and contact. It then deletes and commits through the hotel
 * logic's connection. On SQL failure it logs and rolls back, and the panel is reloaded in both
 * cases.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.utils.Client;
import ro.deversoft.utils.noarch.Formatters;
import ro.deversoft.utils.noarch.Logger;

final class PopupDeleteReservationListener implements ActionListener {
    private JPopupMenu menu;
    private ReservationCell cell;
    private ReservationRow row;
    private ReservationTableMouseListener handler;

    PopupDeleteReservationListener(ReservationTableMouseListener handler, JPopupMenu menu, ReservationCell cell,
            ReservationRow row) {
        this.handler = handler;
        this.menu = menu;
        this.cell = cell;
        this.row = row;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.menu.setVisible(false);
        if (DialogUtils.confirm(MainFrame.frame, "Stergem aceasta rezervare", Messages.confirmare)) {
            // When no login is required, the default User is used as is. Otherwise askCredentials
            // replaces it, and a null result leads to the error dialog.
            User user = new User();
            boolean loginRequired = Config.getInstance().deleteRequiresLogin;
            if (loginRequired) {
                user = UserRegistry.getInstance().askCredentials(MainFrame.frame, true);
            }

            if (user != null || !loginRequired) {
                HotelLogic manager = HotelLogic.getInstance();
                int reservationId = this.cell.id;

                try {
                    Timestamp startTime = this.cell.startTime;
                    String start = Formatters.DATE_AND_TIME_FORMAT.format(startTime);
                    Timestamp stopTime = this.cell.stopTime;
                    String stop = Formatters.DATE_AND_TIME_FORMAT.format(stopTime);
                    Client client = this.cell.client;
                    String clientName = client.toString();
                    String contact = client.getDateContact(", ");
                    // Produces "<row name> Client: <client>; Start: <start>; Stop: <stop>; Date
                    // contact: <contact>", with both times formatted by DATE_AND_TIME_FORMAT.
                    String details = "" + this.row.name;
                    details = details + " Client: " + clientName;
                    details = details + "; Start: " + start;
                    details = details + "; Stop: " + stop;
                    details = details + "; Date contact: " + contact;
                    RestLogic logic = RestLogic.getInstance();
                    AuditEntry entry = new AuditEntry(user.id, user.id, "Sters Rezervare", 1.0D, details, 1.0D, -1);
                    logic.getLogDao().insert(entry);
                    String action = "";
                    // The action prefix depends on cell type 2 to 5. Any other type leaves the
                    // prefix empty, so only the details are logged.
                    switch(this.cell.type) {
                    case 2:
                        action = "Sters rezervare ";
                        break;
                    case 3:
                        action = "Sters sosire ";
                        break;
                    case 4:
                        action = "Sters cazare ";
                        break;
                    case 5:
                        action = "Sters checkout ";
                    }

                    UserRegistry.getInstance().logAction(user.id, action + details);
                    manager.getReservationDao().deleteById(reservationId);
                    manager.db.commit();
                } catch (SQLException e) {
                    Logger.logException(manager, e);
                    manager.db.rollback();
                } finally {
                    manager.db.close();
                }

                // Reload runs whether or not the delete succeeded, so the grid shows what is
                // stored.
                this.handler.panel.reload();
            } else {
                DialogUtils.showError(MainFrame.frame, "Utilizator sau parola incorecte", Messages.nuPotContinua);
            }
        }
    }
}
