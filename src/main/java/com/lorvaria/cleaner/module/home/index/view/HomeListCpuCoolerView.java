/*
 * Home list row for CPU cooling. Its status text shows a random number in blue when the last
 * cooling run is over 10 minutes old, and grey text otherwise; refresh redraws only when that
 * state flips.
 */
package com.lorvaria.cleaner.module.home.index.view;

import android.content.Context;

import com.lorvaria.cleaner.module.home.index.bean.HomeListItemBean;

import unnamed.BoostStatsStore;
import unnamed.StringDecoder;

/**
 * 系统加速 CPU降温
 */
public class HomeListCpuCoolerView extends HomeListItemView {

    private BoostStatsStore cleanStats;
    private boolean isStale;

    public HomeListCpuCoolerView(Context context) {
        super(context);
    }

    @Override
    public void bindData(HomeListItemBean data) {
        super.bindData(data);

        cleanStats = BoostStatsStore.getInstance();
        isStale = System.currentTimeMillis() - cleanStats.getLastCpuCoolTime() > 10 * 60000;
        updateStaleView(isStale);

    }

    @Override
    public void refresh() {
        super.refresh();

        boolean isMemoryStale = System.currentTimeMillis() - cleanStats.getLastCpuCoolTime() > 10 * 60000;
        // An unchanged state returns early so the random value is not redrawn; bindData must have
        // set cleanStats first.
        if (isMemoryStale == isStale) {
            return;
        } else {
            isStale = isMemoryStale;
            updateStaleView(isStale);
        }
    }

    private void updateStaleView(boolean isStale) {

        statusText.setVisibility(VISIBLE);
        if (isStale) {

            // Math.random() * 5 + 3 lies in [3, 8), so the cast gives 3 to 7.
            double random = Math.random() * 5 + 3;
            statusText.setText(StringDecoder.decode("")+(int)(random)+StringDecoder.decode(""));
            statusText.setTextColor(0xff0090FF);
        } else {
            statusText.setText(StringDecoder.decode(""));
            statusText.setTextColor(0xff999999);
        }

    }
}
