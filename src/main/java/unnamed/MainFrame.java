package unnamed;

import java.util.Collection;

import javax.swing.JFrame;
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

    public MainFrame(Collection<ModuleEntry> entries) {
        frame = this;
        instance = this;
        buildNumber = Settings.getInstance().getStringOrDefault("buildNumber", "");
        for (ModuleEntry entry : entries) {
            try {
                tabs.addTab(entry.label, (java.awt.Component) Class.forName(entry.className).getDeclaredConstructor().newInstance());
            } catch (Exception e) {
                Logger.logException(this, e);
            }
        }
        add(tabs);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setSize(1024, 700);
        setVisible(true);
        new TitleUpdateThread().start();
        new CardSyncThread().start();
    }
}
