/*
 * Every ten seconds, forever, notifies the module's listeners with event code 701 and the fixed
 * message; interrupts are swallowed, so nothing stops the loop.
 */
package unnamed;

import ro.ixsanix.restaurant.modules.tcpcardreader.Module;

public final class ModuleHeartbeatThread extends Thread {

    private Module module;
    private String message;

    public ModuleHeartbeatThread(Module pModule, String pMessage) {
        this.module = pModule;
        this.message = pMessage;
    }

    @Override
    public final void run() {
        while (true) {
            this.module.notifyObjectListeners(701, this.message);
            try {
                Thread.sleep(10000L);
            } catch (InterruptedException e) {
            }
        }
    }
}
