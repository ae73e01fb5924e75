package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import c.x.s.InsideGuideService;

/**
 * A trigger of the inside guide: {@link #initialize} registers for its event; while started, each event
 * ({@link #trigger}) whose guide config passes {@link #checkConditions} asks the controller to show the guide.
 */
public abstract class GuideTrigger implements GuideActionHandler {
    protected static final String TAG = InsideGuideService.TAG;

    private final InsideGuideController controller;
    private boolean started;

    public GuideTrigger(@NonNull InsideGuideController controller) {
        this.controller = controller;
    }

    /** Listens for this trigger's event; by default there is none and only a call of {@link #trigger} fires it. */
    public void register(Context context) {
    }

    public boolean checkConditions(GuideConfig config) {
        return true;
    }

    public String getTag() {
        return getClass().getSimpleName();
    }

    public void trigger() {
        GuideConfig config = controller.getGuideConfig();
        if (started && config != null && checkConditions(config)) {
            controller.showGuide(getTag());
        }
    }

    @Override
    public void initialize(Context context) {
        register(context);
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void stop() {
        started = false;
    }

    @Override
    public void release() {
        stop();
    }
}
