package unnamed;

import android.content.Context;

/** A part of the SDK's inside guide with a life cycle: set up once, started, stopped, released. */
public interface GuideActionHandler {
    void initialize(Context context);

    void start();

    void stop();

    void release();
}
