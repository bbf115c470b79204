/*
 * Every five seconds, rebuilds the window title from settings and posts it to the Swing event
 * thread. For example, appTitle "A", build 12 and entityName "B" give "A      build 12 : B". A
 * missing appTitle yields an empty prefix.
 */
package unnamed;

import javax.swing.SwingUtilities;

public final class TitleUpdateThread extends Thread {

    @Override
    public final void run() {
        try {
            Thread.sleep(10L);
        } catch (InterruptedException e1) {
        }

        while (true) {
            String entityName = Settings.getInstance().getString("entityName");

            String newTitle = Settings.getInstance().getStringOrDefault("appTitle", "");
            newTitle += "      build " + MainFrame.buildNumber + " : " + entityName;
            
            SwingUtilities.invokeLater(new TitleUpdateTask(newTitle));

            try {
                Thread.sleep(5 * 1000L);
            } catch (InterruptedException e) {
            }
        }
    }
}
