/*
 * Builds the main window from module entries and named commands, publishes itself through static
 * fields, and then starts two background threads.
 */
package unnamed;

import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;

import ro.deversoft.utils.noarch.Logger;

/**
 * Fereastra principala: un tab pentru fiecare panou.
 */
public final class MainFrame extends JFrame {

    public static JFrame frame;
    public static MainFrame instance;
    public static String buildNumber;

    public final JTabbedPane tabs = new JTabbedPane();

    /**
     * The static frame, instance and buildNumber are set first, so code reached from the tab
     * constructors below can already use them.
     */
    public MainFrame(Collection<ModuleEntry> entries, Map<String, ActionListener> commands) {
        frame = this;
        instance = this;
        buildNumber = Settings.getInstance().getStringOrDefault("buildNumber", "");
        for (ModuleEntry entry : entries) {
            try {
                // Each panel class is created through its no-argument constructor and must be a
                // Component. Any failure is logged and that tab is left out, so the window still
                // opens.
                tabs.addTab(entry.label, (java.awt.Component) Class.forName(entry.className).getDeclaredConstructor().newInstance());
            } catch (Exception e) {
                Logger.logException(this, e);
            }
        }
        add(tabs);
        JMenu menu = new JMenu("Comenzi");
        // Adds one menu item per command, labelled by the map key, in the map's iteration order.
        for (Map.Entry<String, ActionListener> command : commands.entrySet()) {
            menu.add(command.getKey()).addActionListener(command.getValue());
        }
        JMenuBar bar = new JMenuBar();
        bar.add(menu);
        setJMenuBar(bar);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setSize(1024, 700);
        setVisible(true);
        // The threads start only after the frame is visible.
        new TitleUpdateThread().start();
        new CardSyncThread().start();
    }
}
