package com.lorvaria.cleaner.module.home.resultpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken.NewQuickenActivity;
import com.lorvaria.cleaner.utils.CommonSettingConfig;

import java.time.Duration;

import unnamed.AdTimeStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The result page. The app opens it through a hidden route (ResultPageActivity.start) with hidden extra keys, so it
 * is started here by its class with no extras, as those keys leave it (result type 0).
 */
@RunWith(RobolectricTestRunner.class)
public class ResultPageActivityTest {

    @Test
    public void deepCleanCardFallsBackToItsResultWhenTheRewardAdFailsAndBackLeaves() {
        // the server setting that turns on the deep-clean card, as cached from an earlier run
        RuntimeEnvironment.getApplication().getSharedPreferences("common_setting_config", Context.MODE_PRIVATE)
                .edit().putBoolean("deep_clean_0", true).commit();
        CommonSettingConfig.getInstance().reload(); // the settings singleton may still hold an earlier test's application
        ResultPageActivity page = Robolectric.buildActivity(ResultPageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, page.findViewById(R.id.deep_clean_layout).getVisibility());

        // no ad server: the reward video fails, so the card shows the deep-clean result at once
        page.findViewById(R.id.deep_clean_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.deep_clean_end_layout).getVisibility());

        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void deepCleanCardInReviewModeShowsItsResultOnTap() {
        RuntimeEnvironment.getApplication().getSharedPreferences("common_setting_config", Context.MODE_PRIVATE)
                .edit().putBoolean("deep_clean_0", true).commit();
        CommonSettingConfig.getInstance().reload();
        AdTimeStore.setAuditOpen(RuntimeEnvironment.getApplication(), true); // under review no reward ad is loaded
        ResultPageActivity page = Robolectric.buildActivity(ResultPageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, page.findViewById(R.id.deep_clean_end_layout).getVisibility());

        page.findViewById(R.id.deep_clean_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.deep_clean_end_layout).getVisibility());
    }
}
