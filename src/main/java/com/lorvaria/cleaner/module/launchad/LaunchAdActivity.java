/*
 * Hosts the launch ad screen. On creation it injects routed extras, styles the system bars and
 * logs and tracks the entry. It then gives control to a StartupView, which calls finishAd when the
 * ad flow ends, and finishAd records that with AccountManager and closes the activity.
 */
package com.lorvaria.cleaner.module.launchad;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorvaria.cleaner.R;

import unnamed.AccountManager;
import unnamed.AdFinishCallback;
import unnamed.AdPlacementRouter;
import unnamed.ARouterFacade;
import unnamed.LogHelper;
import unnamed.PageTracker;
import unnamed.StringDecoder;

@Route(path = "/launch/LaunchAdActivity")
public class LaunchAdActivity extends AppCompatActivity implements AdFinishCallback {
    public StartupView mStartupView;

    @Autowired(name = "BACK_INDEX_FROM_HOT_TYPE")
    public boolean back_index_from_hot_type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouterFacade.getInstance().inject(this);
        // From API 21 the app draws the status bar and makes it transparent, while the navigation
        // bar stays translucent; older versions only get a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_launch_ad);
        LogHelper.log(StringDecoder.decode(""), StringDecoder.decode(""));
        AdPlacementRouter.track(StringDecoder.decode(""));

        mStartupView = (StartupView) findViewById(R.id.startupview);
        // The callback is set before start so that any dismissal from the ad flow can reach
        // finishAd.
        mStartupView.setFinishCallback(this);
        mStartupView.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.trackPageResume(this);
    }

    @Override
    public void finishAd() {
        AccountManager.setAdFinished(true);
        finish();

    }

    /**
     * Empty body: Back is ignored, so the screen closes only through finishAd.
     */
    @Override
    public void onBackPressed() {

    }

}
