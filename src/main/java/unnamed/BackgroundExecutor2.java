/*
 * Runs each non-null Runnable passed to execute, one at a time and in submission order, on a
 * single background thread shared through INSTANCE. Any exception from submitting a task is
 * swallowed and the task is dropped.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor2 {
    public final ExecutorService executor;

    public static final BackgroundExecutor2 INSTANCE = new BackgroundExecutor2();

    public static BackgroundExecutor2 getInstance() {
        return INSTANCE;
    }

    public BackgroundExecutor2() {
        executor = Executors.newSingleThreadExecutor();
    }

    public void execute(Runnable command) {
        if (command != null) {
            try {
                executor.execute(command);
            } catch (Exception ignored) {

            }
        }
    }

}
