/*
 * Listener for one speed test: a start signal, periodic current speeds, then the final speeds.
 */
package unnamed;

/**
 * 网速测试回调，速度单位 字节/秒，失败时为 -1
 */
public interface SpeedTestCallback {

    void onStart();

    void onSpeedUpdate(long currentDownSpeed, long currentUpSpeed);

    void onSpeedFinished(long downSpeed, long upSpeed);
}
