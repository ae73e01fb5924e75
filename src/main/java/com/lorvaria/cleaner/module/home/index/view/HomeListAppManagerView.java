/*
 * Home list row for app management. When the last app-management run is over 10 minutes old, it
 * shows a prompt with a random count; otherwise it shows a status line. bindData must run before
 * refresh, since it loads the stats store.
 */
package com.lorvaria.cleaner.module.home.index.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lorvaria.cleaner.module.home.index.bean.HomeListItemBean;

import java.util.List;

import unnamed.BoostStatsStore;
import unnamed.StringDecoder;

/**
 * App管理
 */
public class HomeListAppManagerView extends HomeListItemView {

    private BoostStatsStore cleanStats;
    private boolean isStale;

    public HomeListAppManagerView(Context context) {
        super(context);
    }

    @Override
    public void bindData(HomeListItemBean data) {
        super.bindData(data);

        cleanStats = BoostStatsStore.getInstance();
        // Stale means more than 10 * 60000 = 600000 ms have passed since the stored app-management
        // time.
        isStale = System.currentTimeMillis() - cleanStats.getLastAppManageTime() > 10 * 60000;
        updateStaleView(isStale);

    }

    @Override
    public void refresh() {
        super.refresh();

        boolean isMemoryStale = System.currentTimeMillis() - cleanStats.getLastAppManageTime() > 10 * 60000;
        // Redraws only when staleness flips, so the random count stays fixed between refreshes.
        if (isMemoryStale == isStale) {
            return;
        } else {
            isStale = isMemoryStale;
            updateStaleView(isStale);
        }
    }

    private void updateStaleView(boolean isStale) {
        if (isStale) {
            prefixText.setVisibility(VISIBLE);
            numberText.setVisibility(VISIBLE);
            suffixText.setVisibility(VISIBLE);
            prefixText.setText(StringDecoder.decode(""));
            PackageManager pm = getContext().getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            // The count runs from 1 up to a fifth of the installed packages: with 150 packages the
            // product lies in [0, 30), which gives 0 to 29, and it is then raised to at least 1.
            int random = Math.max(1, (int) (Math.random() * 20 * packages.size() / 100));
            numberText.setText(String.valueOf(random));
            suffixText.setText(StringDecoder.decode(""));
            statusText.setVisibility(INVISIBLE);
        } else {
            prefixText.setVisibility(INVISIBLE);
            numberText.setVisibility(INVISIBLE);
            suffixText.setVisibility(INVISIBLE);
            statusText.setText(StringDecoder.decode(""));
            statusText.setVisibility(VISIBLE);
        }
    }
}
