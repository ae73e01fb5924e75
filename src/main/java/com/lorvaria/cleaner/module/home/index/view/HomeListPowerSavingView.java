/*
 * Home list row for power saving. When the last power-save run is over 10 minutes old, it shows a
 * prefix, a random number and a percent view; otherwise it shows a status text. bindData loads the
 * store and sets the first state, and refresh redraws only on a change.
 */
package com.lorvaria.cleaner.module.home.index.view;

import android.content.Context;

import com.lorvaria.cleaner.module.home.index.bean.HomeListItemBean;

import unnamed.BoostStatsStore;
import unnamed.StringDecoder;

/**
 * 电量优化
 */
public class HomeListPowerSavingView extends HomeListItemView {

    private BoostStatsStore cleanStats;
    private boolean isStale;

    public HomeListPowerSavingView(Context context) {
        super(context);
    }

    @Override
    public void bindData(HomeListItemBean data) {
        super.bindData(data);

        cleanStats = BoostStatsStore.getInstance();
        // The threshold is 10 * 60000 = 600000 ms, the same as in the app-manager and CPU rows.
        isStale = System.currentTimeMillis() - cleanStats.getLastPowerSaveTime() > 10 * 60000;
        updateStaleView(isStale);

    }

    @Override
    public void refresh() {
        super.refresh();

        boolean isBatteryStale = System.currentTimeMillis() - cleanStats.getLastPowerSaveTime() > 10 * 60000;
        // The early return keeps the shown number from being re-randomized on every refresh.
        if (isBatteryStale == isStale) {
            return;
        } else {
            isStale = isBatteryStale;
            updateStaleView(isStale);
        }
    }

    private void updateStaleView(boolean isStale) {

        if (isStale) {
            prefixText.setVisibility(VISIBLE);
            numberText.setVisibility(VISIBLE);
            prefixText.setText(StringDecoder.decode(""));
            // The range is [18, 38), so the cast shows 18 to 37.
            double percent = Math.random() * 20 + 18;
            numberText.setText((int)percent + "");
            percentView.setVisibility(VISIBLE);
            statusText.setVisibility(INVISIBLE);
        } else {
            prefixText.setVisibility(INVISIBLE);
            numberText.setVisibility(INVISIBLE);
            percentView.setVisibility(INVISIBLE);
            statusText.setText(StringDecoder.decode(""));
            statusText.setVisibility(VISIBLE);
        }
    }
}
