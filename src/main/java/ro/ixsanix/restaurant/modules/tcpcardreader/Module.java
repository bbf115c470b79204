/*
 * Card-reader plugin with no entries of its own. configure starts a background
 * ModuleHeartbeatThread that receives this module and the message from the -cardreadermessage
 * argument, which defaults to "heartbeat". notifyObjectListeners passes a code and a message to
 * every listener in objectListeners.
 */
package ro.ixsanix.restaurant.modules.tcpcardreader;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;
import java.util.function.BiConsumer;

import unnamed.Arguments;
import unnamed.ModuleHeartbeatThread;
import unnamed.Plugin;

/**
 * Cititorul de carduri prin TCP: semnalul periodic catre ascultatori.
 */
public class Module implements Plugin {

    public final Vector<BiConsumer<Integer, String>> objectListeners = new Vector<BiConsumer<Integer, String>>();

    @Override
    public final Collection getEntries() {
        return new Vector();
    }

    @Override
    public final void configure(String[] args, Hashtable cmds) {
        ModuleHeartbeatThread thread = new ModuleHeartbeatThread(this, Arguments.get("-cardreadermessage", args, "heartbeat"));
        // Daemon, so this thread alone does not keep the program running.
        thread.setDaemon(true);
        thread.start();
    }

    public final void notifyObjectListeners(int code, String message) {
        // Listeners run in the order they were added. An exception in one stops the rest.
        for (BiConsumer<Integer, String> listener : objectListeners) {
            listener.accept(code, message);
        }
    }
}
