package unnamed;

/**
 * 定义媒体播放器需要实现的方法
 */
public interface PlaybackControl {
     void play();               // 开始播放

    void pause();              // 暂停播放

    boolean isPlaying();        // 查询是否在播放
}
