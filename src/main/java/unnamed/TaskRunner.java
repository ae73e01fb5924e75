package unnamed;

/**
 * A task, and the way tasks are run: in the background pool, or at once on the calling thread.
 */
public abstract class TaskRunner implements Runnable {

    public static void runInBackground(Runnable runnable) {
        ThreadUtils.runInBackground(runnable);
    }

    public static void execute(TaskRunner task) {
        task.run();
    }
}
