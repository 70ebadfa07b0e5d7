/*
 * Starts HomeActivity over the three status media plus two files in the saved folder. It then
 * checks the starting tab and filter label, how each filter click relabels the filter and narrows
 * both lists, and how switching to settings hides the filter.
 */
package com.thetrioerector.StatusSaver.ui.home;

import static com.thetrioerector.StatusSaver.AppTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.thetrioerector.StatusSaver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity activity;
    private RecyclerView home;
    private RecyclerView saved;

    @Before
    public void start() throws Exception {
        registerStandIns();
        grantStorage();
        pickedStatuses();
        write("Pictures/StatusSaver/s.jpg", new byte[]{1});
        // With s.jpg and s.mp4 in the saved folder, the saved list holds 2: one image and one
        // video.
        write("Pictures/StatusSaver/s.mp4", new byte[]{2});
        activity = startHome();
        home = activity.getStatusFragment().requireView().findViewById(R.id.recyclerView);
        saved = activity.getSavedFragment().requireView().findViewById(R.id.recyclerView);
        waitFor(() -> count(home) == 3 && count(saved) == 2);
    }

    @Test
    public void startsOnTheHomeTab() {
        assertTrue(activity.getStatusFragment().isVisible());
        assertTrue(activity.getSavedFragment().isHidden());
        assertEquals("All Status", activity.binding.textViewFilter.getText().toString());
    }

    @Test
    public void filterClickCyclesTheLabelAndBothLists() {
        TextView filter = activity.binding.textViewFilter;
        String[] labels = {"Only Images", "Only Videos", "All Status"};
        // Pairs of {home, saved} counts after each click. Starting from All Status, the first
        // click gives Only Images: home 2 (a.jpg, b.png), saved 1 (s.jpg). Then Only Videos gives
        // 1 and 1, and All Status again gives 3 and 2.
        int[][] counts = {{2, 1}, {1, 1}, {3, 2}};
        for (int i = 0; i < 3; i++) {
            filter.performClick();
            assertEquals(labels[i], filter.getText().toString());
            assertEquals(counts[i][0], count(home));
            assertEquals(counts[i][1], count(saved));
        }
    }

    @Test
    public void settingsTabHidesTheFilterAndAStatusTabShowsIt() {
        activity.binding.textViewSetting.performClick();
        // The tab switch is posted to the main looper, so it is drained before visibility is read.
        waitForIdle();
        assertEquals(View.GONE, activity.binding.textViewFilter.getVisibility());
        assertTrue(activity.getStatusFragment().isHidden());
        activity.binding.textViewSaved.performClick();
        waitForIdle();
        assertEquals(View.VISIBLE, activity.binding.textViewFilter.getVisibility());
        assertTrue(activity.getSavedFragment().isVisible());
    }
}
