/*
 * Plays the borrowed-player role by forwarding to a shared StateContext. start and
 * setDisplayHolder write state code 2 into the context's state manager and then reapply the
 * current state. setSurfaceHolder passes the holder to the PlayerManager singleton before
 * reapplying, and the remaining calls only log or do nothing.
 */
package unnamed;

import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * 借用播放器
 */

public class BorrowVideoState implements VideoPlayer {
    private final String tag = "BorrowVideoState";

    public BorrowVideoState(StateContext stateContext) {
        mStateContext = stateContext;
    }

    @Override
    public void start() {
        // The state is written before applyState so that the reapplied state already carries the
        // new code.
        mStateContext.getStateManager().setState(2);
        mStateContext.applyState(mStateContext.getCurrentState());
    }

    @Override
    public void setDataSource(String dataSource) {

    }

    @Override
    public void setDisplayHolder(SurfaceHolder displayHolder, float zoomFloat) {
        mStateContext.getStateManager().setDisplayState(2);
        mStateContext.applyState(mStateContext.getCurrentState());
    }

    @Override
    public void setAudioState(boolean open, long position) {

    }

    @Override
    public void setPreviewHolder(SurfaceHolder previewHolder, float zoomFloat) {

    }

    @Override
    public void setCropRegion(float width, float height, PlayerManager.Listener listener) {

    }

    @Override
    public void setSurface(Surface surface, float zoomFloat) {

    }

    @Override
    public void setSurfaceHolder(SurfaceHolder surfaceHolder, float zoomFloat) {
        // The holder must reach PlayerManager before applyState, so the reapplied state can use
        // it.
        PlayerManager.getInstance().setSurfaceHolder(surfaceHolder, zoomFloat);
        mStateContext.applyState(mStateContext.getCurrentState());
    }

    @Override
    public void setRate(float zoom, int rate) {
        // Only logs; the zoom and rate arguments are ignored.
        Logger2.log(tag, "zoom");
    }

    @Override
    public void stop() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Set once by the constructor. Every method that does work goes through it.
     */
    private StateContext mStateContext;


}
