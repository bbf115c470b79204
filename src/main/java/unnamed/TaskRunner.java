package unnamed;

import java.util.concurrent.Callable;

import lombok.SneakyThrows;

/**
 * Ruleaza o operatie lunga si asteapta rezultatul ei.
 */
public final class TaskRunner {

    @SneakyThrows
    public static Object runBlocking(Callable task) {
        return task.call();
    }
}
