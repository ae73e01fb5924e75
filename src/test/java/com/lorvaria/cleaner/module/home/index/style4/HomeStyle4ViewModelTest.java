/*
 * Exercises the style-4 home view model, whose health score is a float on a 0–10 scale, through
 * the calls its fragment makes: fetchData, onScanEnd, enterQueue for each finished task, onResume
 * and handleCoverClick. Each test first stores a zero scan time, so fetchData starts from an
 * unscanned page. The tests then check the score range, the ascending card order, how queued tasks
 * remove cards and raise the saved score, and that a cover tap with no task left starts nothing.
 * await polls LiveData while it drains the main looper.
 */
package com.lorvaria.cleaner.module.home.index.style4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.lifecycle.LiveData;
import com.lorvaria.base.base.adapter.MultiTypeAsyncAdapter;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.AdTimeStore;
import unnamed.BoostStatsStore;
import unnamed.CleanItem;
import unnamed.ScoreAnim;

/**
 * Style 4's 0-10 health score and task cards, as HomeFragmentStyle4 drives its view model. The fragment itself cannot
 * show: HalfCircleProgressView (style4/view/HalfCircleProgressView.kt:37) parses a hidden colour when it is inflated.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStyle4ViewModelTest {

    /**
     * Waits up to about 5 s (100 rounds of 50 ms) for the value to stop being the same reference
     * as old, idling the main looper between checks, and returns the final value even on timeout.
     */
    private static <T> T await(LiveData<T> data, T old) throws InterruptedException {
        for (int i = 0; i < 100 && data.getValue() == old; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data.getValue();
    }

    @Test
    public void scanShowsScoreAndCardsLowestFirstAndADoneTaskAddsItsScore() throws Exception {
        // A saved scan time of zero means fetchData sees no earlier scan, so a scan is requested.
        BoostStatsStore.getInstance().putLong(0, HomeStyle4ViewModel.SCAN_TASK); // the store outlives a test
        HomeStyle4ViewModel model = new HomeStyle4ViewModel(RuntimeEnvironment.getApplication());
        model.fetchData();
        float shown = model.getTotalScore().getValue();
        // The pre-scan score must lie in 2.0–3.5 inclusive.
        assertTrue(shown >= 2f && shown <= 3.5f);
        assertTrue("a first visit scans", model.getHandleScan().getValue());

        model.onScanEnd();
        assertFalse(model.getHandleScan().getValue());
        // Kept by reference: the removal checks further down read this same list object as it
        // changes.
        ArrayList<MultiTypeAsyncAdapter.Item> cards = model.getListData().getValue();
        assertEquals(5, cards.size());
        // Unlike style 3, sortData must order cards by ascending score.
        List<MultiTypeAsyncAdapter.Item> sorted = model.sortData(cards);
        for (int i = 1; i < sorted.size(); i++) {
            assertTrue("lowest score first", (float) ((CleanItem) sorted.get(i - 1)).getScore() <= (float) ((CleanItem) sorted.get(i)).getScore());
        }

        // junk clean finishes (CleanTaskEvent(9) reaches the fragment), the page resumes
        float junkScore = 0;
        // Records the junk card's score before it is removed. If it is 1.5, the animation must run
        // from start to start + 1.5, within 1e-4.
        for (MultiTypeAsyncAdapter.Item card : cards) {
            if (((CleanItem) card).getType() == HomeStyle4ViewModel.JUNK_CLEAN) junkScore = (float) ((CleanItem) card).getScore();
        }
        // Queues the finished task, then resumes, as the fragment does after CleanTaskEvent.
        model.enterQueue(HomeStyle4ViewModel.JUNK_CLEAN);
        model.onResume();
        ScoreAnim anim = await(model.getAnimAction(), null);
        assertNotNull(anim);
        assertEquals(anim.getStartScore() + junkScore, anim.getEndScore(), 1e-4);
        assertEquals(anim.getEndScore(), AdTimeStore.getSavedScore(), 1e-4);
        List<MultiTypeAsyncAdapter.Item> left = model.getListData().getValue();
        // Card removal can land after the animation, so this polls for up to 2 s (40 × 50 ms)
        // while the list still has five entries.
        for (int i = 0; i < 40 && left.size() == 5; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, left.size());
        for (MultiTypeAsyncAdapter.Item card : left) {
            assertTrue("the done card is gone", ((CleanItem) card).getType() != HomeStyle4ViewModel.JUNK_CLEAN);
        }
    }

    @Test
    public void twoDoneTasksInTheQueueRemoveTheFirstCardAndDoNotCrashOnTheShiftedLast() throws Exception {
        BoostStatsStore.getInstance().putLong(0, HomeStyle4ViewModel.SCAN_TASK);
        HomeStyle4ViewModel model = new HomeStyle4ViewModel(RuntimeEnvironment.getApplication());
        model.fetchData();
        model.onScanEnd();
        ArrayList<MultiTypeAsyncAdapter.Item> cards = model.getListData().getValue();
        int count = cards.size();
        int first = ((CleanItem) cards.get(0)).getType();
        // Queues the first card's type and the last card's type; the test expects exactly one card
        // fewer, the first type gone, and no exception.
        model.enterQueue(first);
        model.enterQueue(((CleanItem) cards.get(count - 1)).getType());
        model.onResume();
        // One idle runs what onResume posted before the size check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count - 1, cards.size());
        for (MultiTypeAsyncAdapter.Item card : cards) {
            assertTrue(((CleanItem) card).getType() != first);
        }
    }

    @Test
    public void aCoverTapWithEveryTaskDoneOpensNothing() {
        BoostStatsStore.getInstance().putLong(0, HomeStyle4ViewModel.SCAN_TASK);
        HomeStyle4ViewModel scanned = new HomeStyle4ViewModel(RuntimeEnvironment.getApplication());
        scanned.fetchData();
        scanned.onScanEnd();
        // Saving a task time for every card marks each task done just now, so a second model built
        // within the interval lists no cards.
        for (MultiTypeAsyncAdapter.Item card : scanned.getListData().getValue()) {
            HomeStyle4ViewModel.Companion.saveTaskTime(((CleanItem) card).getType(), ((CleanItem) card).getTaskName());
        }
        // the home page comes back within the interval
        HomeStyle4ViewModel model = new HomeStyle4ViewModel(RuntimeEnvironment.getApplication());
        model.fetchData();
        assertTrue(model.getListData().getValue().isEmpty());
        // getNextStartedActivity returns null only when no activity was started, so the tap must
        // open nothing.
        model.handleCoverClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
