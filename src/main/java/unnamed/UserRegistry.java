/*
 * Looks users up by name and password or by id, and records their actions in user_log. The three
 * statements are prepared once, when the single instance is built, and are reused; each call sets
 * every parameter before executing. After each logged row, every registered LogListener receives
 * the same user id and action.
 */
package unnamed;

import java.awt.GridLayout;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import lombok.SneakyThrows;
import ro.ixsanix.restaurant.logic.RestLogic;

/**
 * Utilizatorii programului: autentificare, jurnalul actiunilor lor si cine il primeste.
 */
public final class UserRegistry {

    private static UserRegistry instance;

    /**
     * Public and unguarded; logAction calls the listeners added here in list order.
     */
    public final Vector<LogListener> logListeners = new Vector<LogListener>();

    private final StatementFactory statementFactory = RestLogic.getInstance().statementFactory;
    /**
     * When the third parameter is false, not ? is true, so any password matches and only the name
     * is checked.
     */
    private final PreparedStatement selectUser = statementFactory.prepareStatement("select * from users where name = ? and (password = ? or not ?)");
    private final PreparedStatement selectUserById = statementFactory.prepareStatement("select * from users where id = ?");
    private final PreparedStatement insertUserLog = statementFactory.prepareStatement("insert into user_log (id_user, action, log_time) values (?, ?, ?)");

    public static synchronized UserRegistry getInstance() {
        if (instance == null) {
            instance = new UserRegistry();
        }
        return instance;
    }

    /**
     * Always requires the correct password.
     */
    public final User authenticate(MainFrame frame) {
        return askCredentials(frame, true);
    }

    /**
     * Cere numele si parola; intoarce utilizatorul sau null.
     * @param checkPassword daca parola trebuie sa fie corecta
     */
    @SneakyThrows
    public final User askCredentials(JFrame parent, boolean checkPassword) {
        JTextField name = new JTextField(15);
        JPasswordField password = new JPasswordField(15);
        JPanel panel = new JPanel(new GridLayout(2, 2));
        panel.add(new JLabel("Utilizator"));
        panel.add(name);
        panel.add(new JLabel("Parola"));
        panel.add(password);
        // Cancelling or closing the dialog returns null without touching the database.
        if (JOptionPane.showConfirmDialog(parent, panel, "Autentificare", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return null;
        }
        selectUser.setString(1, name.getText());
        selectUser.setString(2, new String(password.getPassword()));
        selectUser.setBoolean(3, checkPassword);
        return read(selectUser);
    }

    @SneakyThrows
    public final User getById(int id) {
        selectUserById.setInt(1, id);
        User user = read(selectUserById);
        // Never returns null: an unknown id yields a User with id 0 and an empty name.
        return user != null ? user : new User();
    }

    @SneakyThrows
    private User read(PreparedStatement ps) {
        ResultSet rs = ps.executeQuery();
        User user = null;
        if (rs.next()) {
            user = new User();
            user.id = rs.getInt("id");
            user.name = rs.getString("name");
        }
        rs.close();
        return user;
    }

    /**
     * Scrie actiunea in jurnalul utilizatorului si o trimite ascultatorilor.
     */
    @SneakyThrows
    public final void logAction(int userId, String action) {
        insertUserLog.setInt(1, userId);
        insertUserLog.setString(2, action);
        // The row is inserted before the listeners run, so an insert failure, rethrown through
        // SneakyThrows, leaves them unnotified.
        insertUserLog.setTimestamp(3, TimestampUtils.now());
        insertUserLog.execute();
        for (LogListener listener : logListeners) {
            listener.append(userId, action);
        }
    }
}
