/*
 * Process-wide singleton around a cached thread pool; the holder class creates the instance on
 * first getInstance, and execute hands each Runnable to the pool.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * Summary: 异步处理请求
 */
public class AsyncExecutor {

    private ExecutorService executor = Executors.newCachedThreadPool();

    public static AsyncExecutor getInstance() {
        return InstanceHolder.getInstance();
    }

    public void execute(Runnable command) {
        executor.execute(command);
    }

    public static class InstanceHolder {
        private static final AsyncExecutor INSTANCE = new AsyncExecutor();
        private InstanceHolder() { }

        public static AsyncExecutor getInstance() {
            return INSTANCE;
        }
    }

}
