/*
 * A weak reference registered with the given queue's reference queue; each construction also calls
 * that queue's cleanUp.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;

import java.lang.ref.WeakReference;

@GwtIncompatible
public abstract class FinalizableWeakReference<T> extends WeakReference<T> implements Task {
    public FinalizableWeakReference(T referent, FinalizableReferenceQueue queue) {
        super(referent, queue.queue);
        queue.cleanUp();
    }
}
