package com.obraren.tool.utils.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.lorvaria.base.utils.CleanerSpUtil;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.CleanerADStartActivity;
import com.lorvaria.cleaner.module.HomeActivity;
import com.lorvaria.cleaner.view.notification.FreshProcess;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The splash's storage-permission guide: asked once, and the start goes on whatever the answer. */
@RunWith(RobolectricTestRunner.class)
public class StorageGuideTest {

    private Application app;

    @Before
    public void freshStart() throws Exception {
        app = RuntimeEnvironment.getApplication();
        FreshProcess.reset();
        CleanerSpUtil.INSTANCE.putBoolean(CleanerSpUtil.KEY_PRIVACY_AGREED, true);
    }

    /** Starts the splash and returns the first screen it opens. */
    private Intent startSplash() {
        Robolectric.buildActivity(CleanerADStartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the guide, answers its request as the user does, and returns the screen the splash opens next. */
    private Intent answerGuide(Intent guideIntent, boolean grant) {
        assertEquals(PermissionGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        PermissionGuideActivity guide = Robolectric.buildActivity(PermissionGuideActivity.class, guideIntent).setup().get();
        assertEquals(app.getString(R.string.stroge_permission_tips), ((TextView) guide.findViewById(com.lorvaria.base.R.id.permission_guide_tips)).getText().toString());
        ShadowActivity.PermissionsRequest request = shadowOf(guide).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        guide.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        assertTrue(guide.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void grantedGuideGoesOnToHome() {
        Intent next = answerGuide(startSplash(), true);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PackageManager.PERMISSION_GRANTED, app.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Test
    public void deniedGuideGoesOnToHomeAndIsNotAskedAgain() {
        Intent next = answerGuide(startSplash(), false);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PackageManager.PERMISSION_DENIED, app.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens of the first start
        }
        Intent second = startSplash();
        assertFalse(PermissionGuideActivity.class.getName().equals(second == null ? null : second.getComponent().getClassName()));
    }
}
