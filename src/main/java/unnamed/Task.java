package unnamed;

import com.google.common.annotations.GwtIncompatible;

@GwtIncompatible
public interface Task {
  /**
   * Actually execute the task.
   */
  void execute();
}
