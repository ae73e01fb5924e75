/*
 * Saves two cached tabs with Me at index 1, builds HomeActivity, selects the Me tab and checks
 * that the first row of the Me menu shows the summary CleanActionHelper builds. The main looper is
 * idled for 5 s of clock before and after the selection so delayed work runs. The list is measured
 * and laid out by hand, because nothing lays it out in the test.
 */
package com.lorvaria.cleaner.module.mine.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.HomeActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.AdTimeStore;
import unnamed.CleanActionHelper;

/** The Me tab as HomeActivity shows it from the cached tab list (tab type 1, id 1), opened by a tap on its tab. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Test
    public void meTabListsTheMenuWithTheStorageSummary() {
        AdTimeStore.saveTabs("[{\"clientFakeId\":2,\"audit\":false,\"iconSelected\":\"\",\"iconUnSelect\":\"\",\"id\":2,\"index\":0,\"title\":\"Note\",\"type\":1,\"url\":\"\"},"
                + "{\"clientFakeId\":1,\"audit\":false,\"iconSelected\":\"\",\"iconUnSelect\":\"\",\"id\":1,\"index\":1,\"title\":\"Me\",\"type\":1,\"url\":\"\"}]");
        org.robolectric.android.controller.ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select(); // the user taps the Me tab
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        RecyclerView list = home.findViewById(R.id.me_menu_list);
        // Width is exactly 720 and height at most 1280, so layout makes the RecyclerView create
        // its rows and getChildAt(0) is the first one.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 1280);
        // At least one row must exist before getChildAt(0) is read.
        assertTrue(list.getAdapter().getItemCount() >= 1);
        TextView desc = list.getChildAt(0).findViewById(R.id.me_menu_desc);
        assertEquals(CleanActionHelper.buildSummary(home), desc.getText().toString());
        // Ends the activity's lifecycle before the test returns.
        controller.pause().stop().destroy();
    }
}
