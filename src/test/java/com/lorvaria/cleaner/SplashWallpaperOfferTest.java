package com.lorvaria.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.Utils;
import com.lorvaria.cleaner.module.CleanerADStartActivity;
import com.lorvaria.cleaner.module.HomeActivity;
import com.lorvaria.cleaner.module.home.wallpaper.LiveWallpaperService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import unnamed.AccountManager;
import unnamed.AdTimeStore;

/** J5: the splash offers the live wallpaper to A/B users on some phones, and goes on once the system answers. */
@RunWith(RobolectricTestRunner.class)
public class SplashWallpaperOfferTest {

    @Test
    public void splashOffersTheLiveWallpaperAndGoesOnWhenItIsSet() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AdTimeStore.saveTabs(AppStartTest.CACHED_TABS);
        // the server put this user in the A/B group on an earlier run (the group comes from a hidden request)
        // (AccountManager reads the prefs of the Application that blankj's Utils holds)
        Utils.getApp().getSharedPreferences("account_manager", Context.MODE_PRIVATE).edit().putBoolean("user_ab_enabled", true).commit();
        ShadowBuild.setBrand("Xiaomi");
        ShadowBuild.setManufacturer("Xiaomi");
        ReflectionHelpers.setStaticField(RomUtils.class, "bean", null);

        List<Activity> screens = AppStartTest.walkFromLauncher(8, true);
        Activity splash = null;
        for (Activity screen : screens) {
            if (screen instanceof CleanerADStartActivity) splash = screen;
        }
        assertNotNull(splash);
        // among the screens the splash asked for (the permission request too), the one that names a wallpaper service
        ShadowActivity.IntentForResult offer = null;
        ComponentName wallpaper = null;
        for (ShadowActivity.IntentForResult asked; wallpaper == null && (asked = shadowOf(splash).getNextStartedActivityForResult()) != null; ) {
            for (String key : asked.intent.getExtras() == null ? Collections.<String>emptySet() : asked.intent.getExtras().keySet()) {
                if (asked.intent.getExtras().get(key) instanceof ComponentName) {
                    offer = asked;
                    wallpaper = (ComponentName) asked.intent.getExtras().get(key);
                }
            }
        }
        assertNotNull("the splash asks the system to preview the wallpaper", offer);
        assertEquals(CleanerADStartActivity.REQUEST_CODE_SET_WALLPAPER, offer.requestCode);
        assertEquals(new ComponentName(app, LiveWallpaperService.class), wallpaper);
        assertFalse(AccountManager.isWallpaperSet());

        // the user sets it in the system preview (the system holds the permission to) and comes back
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app).setWallpaperComponent(wallpaper);
        shadowOf(splash).receiveResult(offer.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(AccountManager.isWallpaperSet());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the splash goes on", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @After
    public void forgetTheRom() {
        // RomUtils keeps the phone's make for the process
        ReflectionHelpers.setStaticField(RomUtils.class, "bean", null);
    }
}
