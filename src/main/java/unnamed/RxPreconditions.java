package unnamed;

import com.jakewharton.rxbinding2.internal.Preconditions;

import io.reactivex.Observer;

/** RxBinding's main-thread check: an observer subscribed off the main thread gets an error. */
public final class RxPreconditions {

    public static boolean checkMainThread(Observer<?> observer) {
        return Preconditions.checkMainThread(observer);
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static boolean isValid(Observer<?> observer) {
        return checkMainThread(observer);
    }
}
