/*
 * Drives the style-3 home view model under Robolectric through the calls its fragment makes, and
 * checks the health score, the task cards and the bottom tool grid. Each test first resets the
 * saved scan time or score in stores that persist across tests, then builds a fresh model, because
 * fetchData picks between scanning and reusing the saved score from that scan time. Asynchronous
 * results are read through await, which polls a LiveData while draining the main looper. dropHost
 * removes any server host a test wrote, so it does not leak into the next test.
 */
package com.lorvaria.cleaner.module.home.index.style3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.lorvaria.base.base.adapter.MultiTypeAsyncAdapter;
import com.lorvaria.cleaner.module.home.index.style3.bean.AnimDataBean;
import com.lorvaria.cleaner.module.home.index.style3.bean.HomeListItem;
import com.lorvaria.cleaner.module.home.index.style3.bean.MainGridItem;
import homeserver.HomeServer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.AdTimeStore;
import unnamed.BoostStatsStore;

/**
 * Style 3's health score and task cards, as HomeFragmentStyle3 drives its view model (fetchData on first show,
 * onScanEnd when the scan view ends, enterQueue on CleanTaskEvent, onResume back on the page). The fragment itself
 * cannot show: HomeScanView.setScore (style3/view/HomeScanView.kt:171) loads a hidden Lottie asset name.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStyle3ViewModelTest {

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), until the value is no longer the same
     * reference as old. Each round idles the main looper so posted value updates land. It returns
     * whatever is held at the end, which can still be old on timeout, so callers assert on the
     * result.
     */
    private static <T> T await(androidx.lifecycle.LiveData<T> data, T old) throws InterruptedException {
        for (int i = 0; i < 100 && data.getValue() == old; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data.getValue();
    }

    @Test
    public void scanShowsScoreAndSortedCardsAndADoneTaskAddsItsScore() throws Exception {
        // A scan time of zero makes fetchData treat the page as never scanned, which the
        // handleScan assertion below checks.
        BoostStatsStore.getInstance().saveTime(0, HomeStyle3ViewModel.SCAN_TASK); // the store outlives a test
        HomeStyle3ViewModel model = new HomeStyle3ViewModel(RuntimeEnvironment.getApplication());
        model.fetchData();
        // The pre-scan score must lie in 25–35 inclusive, and it must already be set right after
        // fetchData returns.
        int shown = model.getTotalScore().getValue();
        assertTrue(shown >= 25 && shown <= 35);
        assertTrue("a first visit scans", model.getHandleScan().getValue());

        model.onScanEnd();
        assertFalse(model.getHandleScan().getValue());
        // After the scan the list must hold at least five cards, ordered by non-increasing integer
        // score, with the junk-clean card first.
        List<MultiTypeAsyncAdapter.AdapterItem> cards = new ArrayList<>(model.sortData(model.getListData().getValue()));
        assertTrue(cards.size() >= 5);
        for (int i = 1; i < cards.size(); i++) {
            assertTrue("highest score first", (int) ((HomeListItem) cards.get(i - 1)).getScore() >= (int) ((HomeListItem) cards.get(i)).getScore());
        }
        assertEquals(HomeStyle3ViewModel.JUNK_CLEAN, ((HomeListItem) cards.get(0)).getActionType());

        // the boost card is opened, the boost finishes (BoostActivity posts CleanTaskEvent(10)), the page resumes
        HomeListItem boost = null;
        // Searches the unsorted LiveData list; if several match the last one wins, and
        // assertNotNull fails the test when there is none.
        for (MultiTypeAsyncAdapter.AdapterItem card : model.getListData().getValue()) {
            if (((HomeListItem) card).getActionType() == HomeStyle3ViewModel.BOOST) boost = (HomeListItem) card;
        }
        assertNotNull(boost);
        // Queues the card's task type as the fragment does on CleanTaskEvent; onResume(false) then
        // applies the queue and posts the score animation.
        boost.itemClick();
        model.enterQueue(HomeStyle3ViewModel.BOOST);
        model.onResume(false);
        // await with null waits for the first posted animation. Its end score must be the start
        // plus 12 (for example 30 then 42), and that end score must be what AdTimeStore now holds.
        AnimDataBean anim = await(model.getAnimAction(), null);
        assertNotNull(anim);
        assertEquals(anim.getCurrentScore() + 12, anim.getNextScore());
        assertEquals(anim.getNextScore(), AdTimeStore.getScore());
        // The list is already non-null, so await returns at once; the check runs on the list as it
        // stands after the idling above.
        for (MultiTypeAsyncAdapter.AdapterItem card : await(model.getListData(), null)) {
            assertTrue("the done card is gone", ((HomeListItem) card).getActionType() != HomeStyle3ViewModel.BOOST);
        }
    }

    @Test
    public void bottomGridComesFromTheServerWithoutReviewFlaggedToolsForTheStore() throws Exception {
        // try-with-resources closes the local server. Writing its URL under server_host in
        // app_setting points the app's request layer at it.
        try (HomeServer server = new HomeServer()) {
            hostSetting().edit().putString("server_host", server.url()).commit();
            HomeStyle3ViewModel model = new HomeStyle3ViewModel(RuntimeEnvironment.getApplication());
            model.fetchData();
            // The grid arrives asynchronously; if it never arrives, await gives back null after
            // about 5 s and assertNotNull fails.
            ArrayList<MultiTypeAsyncAdapter.AdapterItem> grid = await(model.getListBottomData(), null);
            assertNotNull(grid);
            boolean market = AdTimeStore.isMarket(RuntimeEnvironment.getApplication());
            // A store build drops one tool, so the grid holds 5 items instead of 6, and Cool down
            // comes first either way.
            assertEquals(market ? 5 : 6, grid.size());
            assertEquals("Cool down", ((MainGridItem) grid.get(0)).getTitle());
        }
    }

    @Test
    public void aRecentScanKeepsTheSavedScoreAndSkipsTheScan() {
        // A scan time of now counts as recent, so fetchData skips the scan and shows the score
        // stored by setScore.
        BoostStatsStore.getInstance().saveTime(System.currentTimeMillis(), HomeStyle3ViewModel.SCAN_TASK);
        AdTimeStore.setScore(72);
        HomeStyle3ViewModel model = new HomeStyle3ViewModel(RuntimeEnvironment.getApplication());
        model.fetchData();
        assertEquals(72, (int) model.getTotalScore().getValue());
        assertFalse(model.getHandleScan().getValue());
    }

    /** the app's request-layer setting (the store outlives a test, so a test's host is taken out again) */
    static android.content.SharedPreferences hostSetting() {
        // Mode 0 is Context.MODE_PRIVATE.
        return com.blankj.utilcode.util.Utils.getApp().getSharedPreferences("app_setting", 0);
    }

    @org.junit.After
    public void dropHost() {
        // commit writes synchronously, so the key is gone before the next test builds a model.
        hostSetting().edit().remove("server_host").commit();
    }
}
