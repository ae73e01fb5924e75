/*
 * Runs runTask on this thread and sends any Throwable to ErrorReporter2 instead of letting it
 * escape run.
 */
package unnamed;

public abstract class ThrowingThread extends Thread {

    @Override
    public final void run() {
        try {
            runTask();
        } catch (Throwable e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    public abstract void runTask() throws Throwable;
}
