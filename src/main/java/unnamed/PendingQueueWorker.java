/*
 * Background thread that polls every half second: it fetches the content named by the head of the
 * pending queue and removes that entry once the content contains targetText, ignoring case.
 */
package unnamed;

import java.util.Vector;

import ro.deversoft.utils.noarch.Logger;

public final class PendingQueueWorker extends Thread {

    public String targetText;
    public Vector<String> pending = new Vector<>();

    public final void run() {

        // The loop has no exit, and an interrupt during the sleep is swallowed, so the thread
        // keeps polling.
        while (true) {

            if (pending.size() > 0) {

                // Only the head entry is tried; later entries wait until it matches.
                String resourceName = pending.get(0);
                if (resourceName != null) {

                    try {

                        String remoteSyncName = HttpClientUtils.getContent(resourceName);
                        // A null response or a fetch exception leaves the entry queued for the
                        // next pass; targetText must be set before entries arrive, since it is
                        // lower-cased on each check.
                        if (remoteSyncName != null && remoteSyncName.toLowerCase().contains(targetText.toLowerCase())) {
                            pending.remove(0);
                        }

                    } catch (Exception e) {
                        Logger.logException(this, e);
                    }
                }
            }

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
        }

    }
}
