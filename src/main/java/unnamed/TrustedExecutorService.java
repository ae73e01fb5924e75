/*
 * AbstractExecutorService creates every task through newTaskFor. Overriding both variants to
 * create a TrustedListenableFutureTask therefore makes each submitted task a listenable future.
 * The submit overrides only narrow the return type with an unchecked cast of the task that
 * newTaskFor made. Both newTaskFor methods are final, so subclasses cannot change which task is
 * created. Subclasses still supply execute and the shutdown methods.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.util.concurrent.TrustedListenableFutureTask;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;

/**
 * Executor service whose tasks are created as trusted listenable futures, so that
 * every submit method returns a {@link ListenableFuture}.
 */
@Beta
@GwtIncompatible
@CanIgnoreReturnValue
public abstract class TrustedExecutorService extends AbstractExecutorService implements ListeningExecutorService {
    @Override
    public final <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return TrustedListenableFutureTask.create(runnable, value);
    }

    @Override
    public final <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        return TrustedListenableFutureTask.create(callable);
    }

    @Override
    public ListenableFuture<?> submit(Runnable task) {
        return (ListenableFuture) super.submit(task);
    }

    @Override
    public <T> ListenableFuture<T> submit(Runnable task, T result) {
        return (ListenableFuture) super.submit(task, result);
    }

    @Override
    public <T> ListenableFuture<T> submit(Callable<T> task) {
        return (ListenableFuture) super.submit(task);
    }
}
