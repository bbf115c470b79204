/*
 * Drives Swing dialogs from a background thread for tests. answer() takes one step per expected
 * dialog and waits for each new showing JDialog. It fills that dialog's text fields in component
 * order, records any JOptionPane message into messages and clicks the named button on the event
 * thread. find() walks the component trees that answer() and click() search, and pause() is the 50
 * ms poll interval of every wait.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Answers dialogs as a user would: each step fills the next dialog's text fields, then presses its button. */
public final class Ui {

    /** The messages of the dialogs answered so far. */
    public static final Vector<String> messages = new Vector<>();

    /**
     * Each step is {button text, field values...}, and step[i] for i ≥ 1 goes to the (i-1)th text
     * field. A step waits up to 10 s for a dialog not answered before and is skipped silently if
     * none shows. After clicking, it waits up to 200 pauses (about 10 s) for the dialog to close.
     */
    public static Thread answer(String[]... steps) {
        Thread t = new Thread(() -> {
            List<Window> seen = new ArrayList<>();
            for (String[] step : steps) {
                for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
                    Window w = showingDialog(seen);
                    if (w != null) {
                        seen.add(w);
                        // Fewer text fields than values throws here, which ends the thread and
                        // drops the remaining steps.
                        List<JTextComponent> fields = find(w, JTextComponent.class);
                        for (int i = 1; i < step.length; i++) {
                            fields.get(i - 1).setText(step[i]);
                        }
                        // The message is recorded before the click, while the dialog is still up.
                        find(w, JOptionPane.class).forEach(p -> messages.add(String.valueOf(p.getMessage())));
                        click(w, step[0]);
                        for (int i = 0; i < 200 && w.isShowing(); i++) {
                            pause();
                        }
                        break;
                    }
                    pause();
                }
            }
        });
        // A daemon thread cannot keep the JVM alive if a step never finishes.
        t.setDaemon(true);
        t.start();
        return t;
    }

    /**
     * Returns the first showing JDialog not yet in seen, in Window.getWindows() order, or null.
     */
    public static Window showingDialog(List<Window> seen) {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && !seen.contains(w)) {
                pause(); // lets the dialog's shown event run first: JOptionPane resets its answer on it
                return w;
            }
        }
        return null;
    }

    /** Presses the button or menu item with that text in any showing window; false when there is none. */
    public static boolean click(Container root, String text) {
        // doClick is queued on the event thread rather than run here, so this thread never blocks
        // inside a modal dialog's action; true means queued, not yet done.
        for (AbstractButton b : find(root, AbstractButton.class)) {
            if (text.equals(b.getText()) && b.isShowing()) {
                SwingUtilities.invokeLater(b::doClick);
                return true;
            }
        }
        return false;
    }

    /**
     * Tries every window in turn and stops at the first one with a showing button of that text.
     */
    public static boolean clickAnywhere(String text) {
        for (Window w : Window.getWindows()) {
            if (click(w, text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first, each component before its children, so results come in component-tree order,
     * which answer() relies on for field positions.
     */
    public static <T> List<T> find(Component c, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(c)) {
            found.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                found.addAll(find(child, type));
            }
        }
        return found;
    }

    public static void pause() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
