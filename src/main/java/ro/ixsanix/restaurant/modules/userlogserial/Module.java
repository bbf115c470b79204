/*
 * Sends user actions to a serial port as a plugin. configure registers a SerialLogListener with
 * UserRegistry and starts a daemon SerialWriterThread with port settings read from the arguments.
 * The message queue, the open flag and the port are shared with those helpers through the static
 * accessors below.
 */
package ro.ixsanix.restaurant.modules.userlogserial;

import java.io.Closeable;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortInvalidPortException;

import ro.deversoft.utils.noarch.Logger;
import unnamed.Arguments;
import unnamed.UserRegistry;
import unnamed.Plugin;
import unnamed.SerialLogListener;
import unnamed.SerialWriterThread;

/**
 * Scrie actiunile utilizatorilor pe un port serial.
 */
public class Module implements Plugin {

    private final Vector<String> messageQueue = new Vector<String>();
    /**
     * volatile, so a change made on one thread is seen by the others.
     */
    private volatile boolean portOpen;
    private SerialPort port;

    @Override
    public final Collection getEntries() {
        // No entries; a new empty vector is returned on each call.
        return new Vector();
    }

    @Override
    public final void configure(String[] args, Hashtable cmds) {
        // Defaults are /dev/ttyS0, 9600 baud, 8 data bits, one stop bit, no parity and a delay of
        // 100.
        String name = Arguments.get("-serialport", args, "/dev/ttyS0");
        // A non-numeric value makes parseInt throw NumberFormatException, which stops
        // configuration.
        int baud = Integer.parseInt(Arguments.get("-serialbaud", args, "9600"));
        int dataBits = Integer.parseInt(Arguments.get("-serialdatabits", args, "8"));
        int stopBits = Integer.parseInt(Arguments.get("-serialstopbits", args, "" + SerialPort.ONE_STOP_BIT));
        int parity = Integer.parseInt(Arguments.get("-serialparity", args, "" + SerialPort.NO_PARITY));
        long delay = Long.parseLong(Arguments.get("-serialdelay", args, "100"));
        UserRegistry.getInstance().logListeners.add(new SerialLogListener(this));
        SerialWriterThread thread = new SerialWriterThread(this, name, baud, dataBits, stopBits, parity, delay);
        // A daemon thread does not keep the JVM running.
        thread.setDaemon(true);
        thread.start();
    }

    public static Vector getMessageQueue(Module module) {
        return module.messageQueue;
    }

    public static boolean isPortOpen(Module module) {
        return module.portOpen;
    }

    public static void setPortOpen(Module module, boolean open) {
        module.portOpen = open;
    }

    /**
     * Deschide portul cu parametrii dati; la prima incercare esuata scrie in jurnal.
     */
    public static boolean openPort(Module module, String name, int baud, int dataBits, int stopBits, int parity, boolean init) {
        try {
            // An invalid name leaves port null. A port that fails to open stays assigned but
            // unopened.
            module.port = SerialPort.getCommPort(name);
            module.port.setComPortParameters(baud, dataBits, stopBits, parity);
            if (module.port.openPort()) {
                return true;
            }
        } catch (SerialPortInvalidPortException e) {
            module.port = null;
        }
        // A failure is logged only when init is true.
        if (init) {
            Logger.logWarning(module, "Nu pot deschide portul " + name);
        }
        return false;
    }

    public static OutputStream getOutput(Module module) {
        // port must be set; after an invalid name it is null.
        return module.port.getOutputStream();
    }

    public static Closeable getSerialPort(Module module) {
        SerialPort p = module.port;
        // The Closeable closes the port captured at this moment; the method returns null when no
        // port is set.
        return p == null ? null : p::closePort;
    }
}
