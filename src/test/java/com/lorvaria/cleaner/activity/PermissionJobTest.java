/*
 * Opens the permission repair screen through the same helper the home title bar uses, then checks
 * its rows and its fix flows. Before opening, the overlay is disallowed, so the screen starts with
 * an unsafe count of 2. Each test acts on a single row or on fix-all, and a pause followed by a
 * resume imitates coming back from a settings page. Rows are laid out by hand before reading,
 * because the RecyclerView creates child views only during layout.
 */
package com.lorvaria.cleaner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.adapter.AgainCheckAutoPermissionAdapter;
import com.lorvaria.cleaner.view.notification.FreshProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import unnamed.CleanActionHelper;
import unnamed.ToolLabels;

/** Permission repair, opened as the home title bar opens it, on the device's permission states. */
@RunWith(RobolectricTestRunner.class)
public class PermissionJobTest {

    private Application app;
    private ActivityController<PermissionActivity> screen;

    @Before
    public void openFromTheHomeTitleBar() throws Exception {
        app = RuntimeEnvironment.getApplication();
        FreshProcess.reset();
        // overlay not allowed and no notification access: both rows this device can read are unsafe
        ShadowSettings.setCanDrawOverlays(false);
        CleanActionHelper.openPermissionPage(app, ToolLabels.HOME_TITLE_BAR);
        screen = Robolectric.buildActivity(PermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private RecyclerView rows() {
        return layOut(screen.get().findViewById(R.id.rl_permission));
    }

    /**
     * Without this layout the RecyclerView has no child views, and getChildAt returns null.
     */
    private static RecyclerView layOut(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        return rows;
    }

    /**
     * Returns the count as text, so tests compare strings such as "2".
     */
    private String unsafeCount() {
        return ((TextView) screen.get().findViewById(R.id.tv_title_desc)).getText().toString();
    }

    @Test
    public void fixingOneRowOpensItsSettingsPageAndTheGrantIsCountedOnReturn() {
        // The two rows match the two unsafe permissions set up before the test.
        assertEquals(2, rows().getAdapter().getItemCount());
        assertEquals("2", unsafeCount());
        View overlayRow = rows().getChildAt(0);
        assertEquals(View.VISIBLE, overlayRow.findViewById(R.id.jump_fix).getVisibility());

        overlayRow.findViewById(R.id.jump_fix).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, page.getAction());
        // The overlay settings page is opened for this package through a package: URI.
        assertEquals("package:" + app.getPackageName(), page.getDataString());

        ShadowSettings.setCanDrawOverlays(true);
        // The count falls from 2 to 1 only after this pause and resume, so the permission state is
        // read again on return.
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", unsafeCount());
        View fixed = rows().getChildAt(0);
        // The fix button becomes INVISIBLE, still holding its space, while the fixed mark shows.
        assertEquals(View.INVISIBLE, fixed.findViewById(R.id.jump_fix).getVisibility());
        assertEquals(View.VISIBLE, fixed.findViewById(R.id.has_fix).getVisibility());
    }

    @Test
    public void fixAllWithoutTheAccessibilityServiceAsksAgainThenOpensTheAppsSettings() {
        screen.get().findViewById(R.id.tv_fix).performClick();
        // Fix-all first sends the user to the accessibility settings.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // back without turning the service on
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        // the rows drawn again still count each unfixed permission once
        RecyclerView listed = layOut(again.findViewById(R.id.rl_content));
        // getNoFixNum is read before and after a rebind; equal values show that drawing the rows
        // again does not count an unfixed permission twice.
        int unfixed = ((AgainCheckAutoPermissionAdapter) listed.getAdapter()).getNoFixNum();
        assertTrue(unfixed > 0);
        listed.getAdapter().notifyDataSetChanged();
        assertEquals(unfixed, ((AgainCheckAutoPermissionAdapter) layOut(listed).getAdapter()).getNoFixNum());
        again.findViewById(R.id.tv_to_fix).performClick();
        // The dialog's fix button then opens this app's details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
