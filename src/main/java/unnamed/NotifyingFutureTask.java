/*
 * FutureTask that keeps listener and executor pairs in a ListenerRegistry and runs them when the
 * task finishes. Listeners are added through addListener, and the overridden done hook triggers
 * them.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/**
 * {@link FutureTask} 的子类，任务完成时执行通过 {@link #addListener} 登记的监听器。
 */
@GwtIncompatible
public class NotifyingFutureTask<V> extends FutureTask<V> implements NotifyingFuture<V>
{

    /**
     * Static factories matching the two constructors, one for a Callable and one for a Runnable
     * with a fixed result.
     */
    public static <V> NotifyingFutureTask<V> createFromCallable(Callable<V> callable)
    {
        return new NotifyingFutureTask<>(callable);
    }

    public static <V> NotifyingFutureTask<V> createFromRunnable(Runnable runnable, V result)
    {
        return new NotifyingFutureTask<>(runnable, result);
    }

    private final ListenerRegistry listeners = new ListenerRegistry();

    public NotifyingFutureTask(Callable<V> callable)
    {
        super(callable);
    }

    public NotifyingFutureTask(Runnable runnable, V result)
    {
        super(runnable, result);
    }

    @Override
    public void addListener(Runnable listener, Executor exec)
    {
        listeners.add(listener, exec);
    }

    /**
     * FutureTask calls done once the task finishes normally, throws or is cancelled, so listeners
     * run in all three cases.
     */
    @Override
    public void done()
    {
        listeners.execute();
    }
}
