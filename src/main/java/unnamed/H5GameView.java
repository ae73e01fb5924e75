/*
 * Contract for a web view wrapper that attaches to an H5GameActivity and covers lifecycle calls,
 * navigation, script execution, cache clearing and visibility, with getWebView exposing the
 * underlying View.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.activity.H5GameActivity;

public interface H5GameView {
    void attachActivity(H5GameActivity h5GameActivity);

    boolean canGoBack();

    void onPause();

    void onResume();

    void destroy();

    void clearCache();

    View getWebView();

    void runScript(@NonNull String jsCode);

    void loadUrl(String url);

    void reload();

    void goBack();

    void setVisibility(int visibility);
}
