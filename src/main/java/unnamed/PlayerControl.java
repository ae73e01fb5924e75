/*
 * Declares a player's lifecycle calls, position query, render-view hookup and listener setters, on
 * top of PlayerContract.ActionListener. PlayerListener receives playback events and item loads,
 * and StateListener receives reset, prepared, playing and selection changes.
 */
package unnamed;

import android.view.View;

public interface PlayerControl extends PlayerContract.ActionListener{
    void start();
    void prepare();
    void stop();
    void reset();
    void seekTo(int velocity);
    int getCurrentPosition();

    void setStateListener(StateListener stateListener);
    void setPlayerListener(PlayerListener playerListener);

    void setRenderView(View renderView);

    interface PlayerListener{
        /**
         * 回调进度
         */
        void onProgress(int percent);

        /**
         * 播放结束
         */
        void onCompletion();

        /**
         * 播放器错误回调
         */
        void onError(int what);

        /**
         * 播放器加载中
         */
        void onBuffering(boolean loading);

        /**
         * Reports whether switching to the given item succeeded, with its int value.
         */
        void onItemChanged(PermissionItem speed, boolean success, int velocity);

        void onItemLoaded(PermissionItem speed);
    }

    interface StateListener{

        void onReset();
        void onPreparedChanged(boolean isPlayerPrepared);
        void onPlayingChanged(boolean isPlaying);

        void onSelected(PermissionStatus speedAuthStatus, int velocity);
    }
}
