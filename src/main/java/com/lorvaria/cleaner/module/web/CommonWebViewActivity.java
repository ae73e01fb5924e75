/*
 * Hosts one CommonWebViewFragment in its container and gives it first say over the back key.
 */
package com.lorvaria.cleaner.module.web;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorvaria.base.base.activity.BaseActivity;
import com.lorvaria.cleaner.R;

/** A web page on a screen of its own: hosts CommonWebViewFragment with the intent's url and title. */
@Route(path = "/web/CommonWebViewActivity")
public class CommonWebViewActivity extends BaseActivity {

    private CommonWebViewFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_container);
        // After recreation the fragment manager has already restored the fragment, so a new one is
        // made only when none is found. It takes the intent extras as arguments, and commitNow
        // attaches it before onCreate returns.
        fragment = (CommonWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = new CommonWebViewFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
        }
    }

    public CommonWebViewFragment getFragment() {
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // True from the fragment means the page went back in its history.
        if (!fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
