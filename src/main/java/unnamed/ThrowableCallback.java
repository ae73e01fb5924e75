package unnamed;

/**
 * Receives a throwable together with the invocation it belongs to.
 */
public interface ThrowableCallback
{
    void onError( Throwable cause, MethodInvocation invocation );
}
