/*
 * An event bus that always uses the default dispatcher and delivers through the given Executor.
 * The constructors differ only in the bus name, which is "default" when none is given, and in the
 * exception handler.
 */
package unnamed;

import com.google.common.annotations.Beta;

import java.util.concurrent.Executor;

@Beta
public class AsyncEventDispatcher extends BaseEventBus {

    public AsyncEventDispatcher(String bufferName, Executor executor) {
        super(bufferName, executor, DispatcherFactory.defaultDispatcher(),
                BaseEventBus.ExceptionHandlers.DEFAULT);
    }

    /**
     * Routes failures during delivery to the caller's callback instead of the default handler.
     */
    public AsyncEventDispatcher(Executor executor, ThrowableCallback callback) {
        super("default", executor, DispatcherFactory.defaultDispatcher(),
                callback);
    }

    public AsyncEventDispatcher(Executor executor) {
        super("default", executor, DispatcherFactory.defaultDispatcher(),
                BaseEventBus.ExceptionHandlers.DEFAULT);
    }
}
