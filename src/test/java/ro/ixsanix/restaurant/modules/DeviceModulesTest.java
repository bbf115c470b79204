/*
 * Drives device modules through their configure entry points and checks what reaches the outside:
 * a user log line on a serial port, a card reader heartbeat, a client balance file, and the
 * on-screen keyboard and key logger. The tests share the database through Db, whose exec result
 * serves as either the inserted id or the queried number.
 */
package ro.ixsanix.restaurant.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

import de.t68.utils.keyboard.KeyboardLayout;
import de.t68.utils.keyboard.LanguageMap;
import de.t68.utils.keyboard.VKeyboard;
import de.t68.utils.keyboard.test.EventTest;
import unnamed.Db;
import unnamed.UserRegistry;
import unnamed.KeyEventLogger;
import unnamed.KeyboardLayoutListener;
import unnamed.Ui;

class DeviceModulesTest {

    @Test
    void userLogReachesSerialPortOnceItOpens() throws Exception {
        Path dir = Files.createTempDirectory("tty");
        int user = Db.exec("insert into users (name) values ('Casier') returning id");
        // The module is configured with a port path that does not exist yet; the test expects it
        // to open the port once socat creates ttyA.
        new ro.ixsanix.restaurant.modules.userlogserial.Module().configure(new String[] {"-serialport", dir + "/ttyA", "-serialbaud", "19200"}, new Hashtable());
        Thread.sleep(500);
        // socat links two pseudo-terminals, so whatever the module writes to ttyA can be read from
        // ttyB.
        Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + dir + "/ttyA", "pty,raw,echo=0,link=" + dir + "/ttyB").start();
        try {
            // Waits until socat has created the reading end before logging.
            while (!Files.exists(dir.resolve("ttyB"))) {
                Thread.sleep(50);
            }
            UserRegistry.getInstance().logAction(user, "Sters rezervare");
            CompletableFuture<String> line = CompletableFuture.supplyAsync(() -> {
                try (InputStream in = new FileInputStream(dir + "/ttyB")) {
                    StringBuilder sb = new StringBuilder();
                    for (int c = in.read(); c != '\n'; c = in.read()) {
                        sb.append((char) c);
                    }
                    return sb.toString();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            // The expected line is the user's name, a colon and the action; the 15 second limit
            // leaves time for the module to open the port.
            assertEquals("Casier: Sters rezervare", line.get(15, java.util.concurrent.TimeUnit.SECONDS));
        } finally {
            socat.destroy();
        }
    }

    @Test
    void heartbeatNotifiesListeners() throws Exception {
        Vector<String> seen = new Vector<>();
        ro.ixsanix.restaurant.modules.tcpcardreader.Module module = new ro.ixsanix.restaurant.modules.tcpcardreader.Module();
        module.objectListeners.add((code, message) -> seen.add(code + " " + message));
        module.configure(new String[] {"-cardreadermessage", "alive"}, new Hashtable());
        // Polls up to 40 times at 50 ms, about 2 seconds, for the first notification.
        for (int i = 0; i < 40 && seen.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // The listener receives code 701 together with the configured text.
        assertEquals("701 alive", seen.get(0));
    }

    @Test
    void clientBalanceExportedFromCommand() throws Exception {
        int client = Db.exec("insert into clients (name, type) values ('Agentie Sold', 2) returning id");
        // The balance is issued minus paid: 300 + 200 - 120 = 380.
        Db.exec("insert into issued_documents (id_client, total) values (" + client + ", 300), (" + client + ", 200)");
        Db.exec("insert into client_payments (id_client, amount) values (" + client + ", 120)");
        Db.exec("commit");
        Hashtable cmds = new Hashtable();
        new ro.ixsanix.restaurant.modules.exportclientsold.Module().configure(new String[0], cmds);
        // Invoked off the test thread so the test can find and fill the dialog the command opens.
        CompletableFuture.runAsync(() -> ((ActionListener) cmds.get("Export sold client")).actionPerformed(null));
        Window w;
        // Polls until the command's dialog is showing.
        while ((w = Ui.showingDialog(new ArrayList<>())) == null) {
            Ui.pause();
        }
        JComboBox<?> combo = Ui.find(w, JComboBox.class).get(0);
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (combo.getItemAt(i).toString().equals("Agentie Sold")) {
                combo.setSelectedIndex(i);
            }
        }
        Ui.click(w, "OK");
        while (w.isShowing()) {
            Ui.pause();
        }
        // Acknowledges the message shown after export; its text, with the prefix removed, is the
        // saved file path.
        Ui.answer(new String[] {"OK"}).join();
        String text = Files.readString(Path.of(Ui.messages.lastElement().replace("Fisier salvat: ", "")));
        assertTrue(text.contains("Sold: 380.0"), text);
    }

    @Test
    void keyboardLayoutAndKeyEvents() {
        LanguageMap map = new LanguageMap();
        map.put("ro", new KeyboardLayout("ă", "î", "ș"));
        VKeyboard keyboard = new VKeyboard();
        JComboBox<String> combo = new JComboBox<>(new String[] {"ro", "xx"});
        KeyboardLayoutListener listener = new KeyboardLayoutListener(combo, map, keyboard);
        listener.itemStateChanged(new ItemEvent(combo, ItemEvent.ITEM_STATE_CHANGED, "ro", ItemEvent.SELECTED));
        combo.setSelectedItem("xx");
        // xx has no layout in the map, so the keyboard keeps the ro keys and the third button
        // still shows ș.
        listener.itemStateChanged(new ItemEvent(combo, ItemEvent.ITEM_STATE_CHANGED, "xx", ItemEvent.SELECTED));
        assertEquals("ș", Ui.find(keyboard, JButton.class).get(2).getText());

        EventTest events = new EventTest();
        KeyEventLogger logger = new KeyEventLogger(events);
        logger.keyPressed(new KeyEvent(events, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
        logger.keyReleased(new KeyEvent(events, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
        // Each event is logged with its key text and event id: 401 for KEY_PRESSED and 402 for
        // KEY_RELEASED.
        assertEquals("KeyPressed: A401\nKeyReleased: A402\n", events.getText());
    }
}
