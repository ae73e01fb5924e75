/*
 * Exercises the news fragment in three ways: inside HomeActivity with one saved tab, alone with an
 * unknown channel, and removed as soon as it is added. ListViews are found by a depth-first
 * search, and the main looper is advanced 5 seconds so the feed request can finish. The checks
 * cover a filled list with the loading layout hidden, a toast and no list for the unknown channel,
 * and no crash once the fragment is gone before its feed.
 */
package com.quavafen.baidu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.lorvaria.cleaner.module.HomeActivity;
import com.quavafen.baidu.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdTimeStore;

/** The news page as HomeActivity's Baidu tab (type 1, id 15) hosts it, over the Baidu feed stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BaiduNewsTest {

    /**
     * Depth-first search that returns the first ListView in child order, the view itself if it is
     * one, or null. A null view is neither a ListView nor a ViewGroup, so it also gives null.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void newsTabListsTheFeed() {
        // The tab list is saved before HomeActivity is built, so its setup reads only this one
        // tab.
        AdTimeStore.saveTabs("[{\"clientFakeId\":15,\"audit\":false,\"iconSelected\":\"\",\"iconUnSelect\":\"\",\"id\":15,\"index\":0,\"title\":\"News\",\"type\":1,\"url\":\"\"}]");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ListView list = findList(home.findViewById(R.id.fragment_container));
        assertNotNull("the news list in the tab's container", list);
        // The feed must give at least ten items, and the first item's string form must not be
        // empty.
        assertTrue(list.getAdapter().getCount() >= 10);
        assertTrue(String.valueOf(list.getAdapter().getItem(0)).length() > 0);
        assertEquals(View.GONE, home.findViewById(R.id.ll_loading_layout).getVisibility());
    }

    @Test
    public void unknownChannelEndsTheLoadingWithAToast() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BaiduNewsContentFragment.Companion.newInstance("none")).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_loading_layout).getVisibility());
        assertNotNull(ShadowToast.getLatestToast());
        // If fragment_container is missing, findViewById returns null and findList also returns
        // null, so this check passes both when the container is empty and when it is absent.
        assertEquals(null, findList(activity.findViewById(R.id.fragment_container)));
    }

    @Test
    public void leavingTheNewsBeforeItsFeedArrivesIsNoCrash() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaiduNewsContentFragment news = BaiduNewsContentFragment.Companion.newInstance(null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        // The fragment is removed before the looper runs, so the feed result arrives after the
        // fragment is detached. The idle below runs that late callback.
        activity.getSupportFragmentManager().beginTransaction().remove(news).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }
}
