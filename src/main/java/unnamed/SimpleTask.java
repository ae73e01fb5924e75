/*
 * A concrete subclass of BaseTask that adds nothing, so it behaves exactly like BaseTask.
 */
package unnamed;

public class SimpleTask extends BaseTask{
}
