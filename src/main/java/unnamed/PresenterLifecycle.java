package unnamed;

import android.content.Intent;

/**
 * A screen presenter follows its Activity's life.
 */
public interface PresenterLifecycle {

    void resume();

    void pause();

    void destroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
