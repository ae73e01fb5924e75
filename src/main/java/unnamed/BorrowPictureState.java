/*
 * One state of a player state machine driven through StateContext: start and the holder-based
 * setters hand control to the context's preview state, setRate only logs, and the other
 * VideoPlayer calls do nothing here.
 */
package unnamed;

import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * BorrowPicture场景
 */
public class BorrowPictureState implements VideoPlayer {

    private final String tag = "BorrowPictureState";
    private StateContext context;

    public BorrowPictureState(StateContext context) {
        this.context = context;
    }

    @Override
    public void start() {
        // Notifies the view before switching, while this state is still the current one.
        context.getView().confirmState(1);
        context.setState(context.getPreviewState());
    }

    @Override
    public void setSurface(Surface surface, float ratio) {

    }

    @Override
    public void setDataSource(String path) {

    }

    @Override
    public void setPreviewHolder(SurfaceHolder holder, float ratio) {

    }

    @Override
    public void setDisplayHolder(SurfaceHolder holder, float ratio) {
        // Preview starts on the new holder first, then the view is reset and the context moves to
        // the preview state.
        PlayerManager.getInstance().startPreview(holder, ratio);
        context.getView().resetState(1);
        context.setState(context.getPreviewState());
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder holder, float ratio) {
        // Same switch as setDisplayHolder, but the view's state is left untouched.
        PlayerManager.getInstance().startPreview(holder, ratio);
        context.setState(context.getPreviewState());
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void setCropRegion(float startX, float endX, PlayerManager.Listener listener) {

    }

    @Override
    public void setAudioState(boolean mute, long rate) {

    }

    @Override
    public void setRate(float rate, int intensity) {
        Logger2.log(tag, "zoom");
    }
}
