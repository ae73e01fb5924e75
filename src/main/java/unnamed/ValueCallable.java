/*
 * Functional interface, so a lambda can supply the step. Its call may throw any Exception.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;

/** 
 * 返回一个可添加监听器的Future。
 */
@Beta
@GwtCompatible
@FunctionalInterface
public interface ValueCallable<V>
{
     NotifyingFuture<V> call() throws Exception;
}
