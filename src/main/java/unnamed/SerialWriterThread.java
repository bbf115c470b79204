/*
 * Runs forever, keeping a serial port open through the module and draining the module's message
 * queue to it. While the port is closed, it retries opening every three seconds. Once the port is
 * open, it writes the oldest queued string, flushes and waits delay milliseconds, or polls every
 * 100 ms when the queue is empty. An IOException marks the port closed, which closes the serial
 * port and sends the loop back to reopening.
 */
package unnamed;

import java.io.IOException;

import ro.ixsanix.restaurant.modules.userlogserial.Module;
import ro.deversoft.utils.noarch.Logger;

/**
 * A thread that will write one string each delay (msec) to a serial port
 * 
 */
public final class SerialWriterThread extends Thread {
    
    private Module module;
    private String portName;
    private int baudRate;
    private int dataBits;
    private int stopBits;
    private int parity;
    private long delay;

    public SerialWriterThread(Module module, String portName,
            int baudRate,
            int dataBits,
            int stopBits,
            int parity,
            long delay) {
        this.module = module;
        this.portName = portName;
        this.baudRate = baudRate;
        this.dataBits = dataBits;
        this.stopBits = stopBits;
        this.parity = parity;
        this.delay = delay;
    }

    @Override
    public final void run() {
        // True for the first open attempt and after each success. It is set false after a failed
        // attempt, so later retries pass false to openPort.
        boolean portNotInit = true;

        while (true) {
            try {
                if (!Module.isPortOpen(this.module)) {
                    if (!Module.openPort(this.module, this.portName, this.baudRate,
                            this.dataBits, this.stopBits, this.parity,
                            portNotInit)) // initialize port here
                    {
                        portNotInit = false;
                        try {
                            Thread.sleep(3000L);
                        } catch (InterruptedException e) {
                        }
                        continue;
                    } else {
                        Module.setPortOpen(this.module, true);
                        Logger.logDebug(this, "initializat port: " + this.portName);
                        portNotInit = true;
                    }
                }

                while (Module.isPortOpen(this.module))
                {
                    try {
                        if (Module.getMessageQueue(this.module).size() < 1) {
                            Thread.sleep(100L);
                        } else {
                            // Strings are removed from the front of the queue, so lines go out in
                            // the order they were queued; getBytes uses the platform default
                            // charset.
                            Module.getOutput(this.module).write(
                                    ((String) Module.getMessageQueue(this.module)
                                            .remove(0)).getBytes());
                            Module.getOutput(this.module).flush();
                            try {
                                Thread.sleep(this.delay);
                            } catch (InterruptedException e) {
                            }
                        }
                    } catch (IOException e) {
                        Logger.logException(this, e);
                        Module.setPortOpen(this.module, false);
                    }
                }
                if (Module.getSerialPort(this.module) != null) {
                    Module.getSerialPort(this.module).close();
                }
            } catch (Throwable e) {
                Logger.logError(this, e);
            }
        }
    }
}
