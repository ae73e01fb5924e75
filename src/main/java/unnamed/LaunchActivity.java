package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * Entry screen of WeChat sign-in. Sign-in needs the WeChat SDK and the app's WeChat id (hidden), so the
 * screen closes at once; the lifecycle monitor leaves it out of its records.
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
