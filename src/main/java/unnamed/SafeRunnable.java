/*
 * Runnable that runs a TaskRunner through TaskRunner.execute and reports any Exception to
 * ErrorReporter instead of letting it escape; Errors still propagate.
 */
package unnamed;

public final class SafeRunnable implements Runnable {

    public final TaskRunner runner;

    public SafeRunnable(TaskRunner runner) {
        this.runner = runner;
    }

    @Override public final void run() {
        try {
            TaskRunner.execute(runner);
        } catch (Exception ex) {
            ErrorReporter.report(ex);
        }
    }
}
