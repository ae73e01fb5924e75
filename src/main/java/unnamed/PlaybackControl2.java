package unnamed;

/**
 * 播放控制器
 */

public interface PlaybackControl2 {
    /**
     * 获取当前位置
     */
    long getPosition();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 释放资源
     */
    void release();
}
