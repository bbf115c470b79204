/*
 * Runs a task on RestLogic's shared connection and closes that connection afterwards, whether or
 * not the task succeeds. runUpdate commits only when the task returns normally.
 */
package unnamed;

import lombok.SneakyThrows;
import ro.ixsanix.restaurant.logic.RestLogic;

/**
 * Ruleaza o sarcina pe conexiunea programului: citire, sau scriere confirmata la sfarsit.
 */
public final class DbTasks {

    public interface Task {
        void run() throws Exception;
    }

    @SneakyThrows
    public static void runQuery(Task task) {
        try {
            task.run();
        } finally {
            RestLogic.getInstance().db.close();
        }
    }

    @SneakyThrows
    public static void runUpdate(Task task) {
        try {
            task.run();
            // If the task or the commit throws, finally still closes the connection without
            // committing, and the exception reaches the caller.
            RestLogic.getInstance().db.commit();
        } finally {
            RestLogic.getInstance().db.close();
        }
    }
}
