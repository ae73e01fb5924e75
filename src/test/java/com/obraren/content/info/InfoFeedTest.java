/*
 * Hosts the news fragment for the default channel in a bare FragmentActivity and finds its
 * ListView by searching the content view depth-first. It taps the third row twice and expects the
 * "content_clicks" preferences to hold a count of 2.
 */
package com.obraren.content.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.quavafen.baidu.fragment.BaiduNewsContentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The news page's feed items as the page shows them: a tapped item counts a click for its source. */
@RunWith(RobolectricTestRunner.class)
public class InfoFeedTest {

    /**
     * Returns the view itself if it is a ListView, or else the first ListView found depth-first in
     * child order. It returns null when there is none. The instanceof test in the loop condition
     * skips the loop for views that are not ViewGroups.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void tappedNewsItemCountsAClickForItsSource() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BaiduNewsContentFragment.Companion.newInstance(InfoParams.DEFAULT_CHANNEL)).commitNow();
        // Five seconds of looper time let the feed load and fill the adapter before the list is
        // searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ListView list = findList(activity.findViewById(android.R.id.content));
        // Builds row 2 straight from the adapter. performItemClick with position 2 and id 2 calls
        // the list's item-click listener as a tap would, even though the row is never laid out.
        View row = list.getAdapter().getView(2, null, list);
        list.performItemClick(row, 2, 2);
        list.performItemClick(row, 2, 2);
        // Two taps on the same item must give 2, so repeated clicks on one item are all counted.
        assertEquals(2, activity.getSharedPreferences("content_clicks", Context.MODE_PRIVATE).getInt("", 0));
    }
}
