/*
 * Callback with three hooks for a cleaning run: start, cancel and complete.
 */
package unnamed;

/**
 * 清理动画的开始、取消、完成
 */
public interface CleaningListener {
    void onStart();

    void onCancel();

    void onComplete();
}
