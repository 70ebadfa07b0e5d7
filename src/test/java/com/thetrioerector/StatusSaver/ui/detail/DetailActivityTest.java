/*
 * Tests DetailActivity as reached from the home grid. Each test starts HomeActivity over the
 * picked statuses, waits for the three items and lays out the list so view holders exist. open
 * clicks the holder whose file name matches and builds DetailActivity from the intent that click
 * started. The tests check what the detail shows, what its save button writes under
 * Pictures/StatusSaver, that no file stays open afterwards, and that the saved tab picks up the
 * result.
 */
package com.thetrioerector.StatusSaver.ui.detail;

import static com.thetrioerector.StatusSaver.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.thetrioerector.StatusSaver.R;
import com.thetrioerector.StatusSaver.ui.home.HomeActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import statusui.StatusSavedFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailActivityTest {
    private ActivityController<HomeActivity> home;
    private RecyclerView list;

    @Before
    public void start() throws Exception {
        registerStandIns();
        grantStorage();
        pickedStatuses();
        // The controller is kept, not just its activity, so a test can later pause and resume the
        // home screen.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        list = home.get().getStatusFragment().requireView().findViewById(R.id.recyclerView);
        waitFor(() -> count(list) == 3);
        // Measuring with spec 0 (unspecified) and laying out at 480x800 makes the RecyclerView
        // bind holders. Without this, findViewHolderForAdapterPosition returns null for every
        // position.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
    }

    /** Taps the home status named so and opens the detail that the tap asks for. */
    private DetailActivity open(String name) {
        // Walks the adapter positions and compares each story's URI, named through FileNameUtils,
        // with the wanted name. Positions without a bound holder are skipped.
        for (int i = 0; i < count(list); i++) {
            if (list.findViewHolderForAdapterPosition(i) != null
                    && app.ui.FileNameUtils.getFileName(home.get(), home.get().getStatusFragment().adapter.stories.get(i).uri).equals(name)) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        // Takes the intent the click just started and brings DetailActivity up through setup with
        // it.
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static File saved(String name) {
        // Saved copies land in Pictures/StatusSaver under external storage, the same folder the
        // saved tab lists.
        return new File(Environment.getExternalStorageDirectory(), "Pictures/StatusSaver/" + name);
    }

    @Test
    public void showsTheTappedImageOrVideo() {
        DetailActivity image = open("a.jpg");
        assertEquals(View.VISIBLE, image.findViewById(R.id.imageViewStatus).getVisibility());
        assertNotNull(((ImageView) image.findViewById(R.id.imageViewStatus)).getDrawable());
        assertEquals(View.GONE, image.findViewById(R.id.videoViewStatus).getVisibility());
        assertEquals(View.VISIBLE, image.findViewById(R.id.textViewSave).getVisibility());
        DetailActivity video = open("c.mp4");
        VideoView videoView = video.findViewById(R.id.videoViewStatus);
        assertEquals(View.VISIBLE, videoView.getVisibility());
        assertTrue(shadowOf(videoView).getVideoURIString().endsWith("c.mp4"));
        assertEquals(View.GONE, video.findViewById(R.id.imageViewStatus).getVisibility());
    }

    @Test
    public void savesAnImageAsJpegAndAVideoByteForByte() throws Exception {
        open("a.jpg").findViewById(R.id.textViewSave).performClick();
        open("c.mp4").findViewById(R.id.textViewSave).performClick();
        byte[] video = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), STATUSES + "/c.mp4").toPath());
        // Saving runs in the background, so the test waits until the copy matches the source
        // video's length and the saved image has passed 100 bytes.
        waitFor(() -> saved("c.mp4").length() == video.length && saved("a.jpg").length() > 100);
        assertArrayEquals(video, Files.readAllBytes(saved("c.mp4").toPath()));
        byte[] image = Files.readAllBytes(saved("a.jpg").toPath());
        // FF D8 is the JPEG start-of-image marker, so the saved image is a JPEG.
        assertEquals((byte) 0xFF, image[0]);
        assertEquals((byte) 0xD8, image[1]);
    }

    /** Whether the test's process holds the file open, as Linux lists in /proc/self/fd. */
    private static boolean isOpen(File file) {
        // Each entry in /proc/self/fd is a link to an open file, and getCanonicalFile resolves it
        // to that file's path for comparison.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                if (fd.getCanonicalFile().equals(file.getCanonicalFile())) {
                    return true;
                }
            } catch (IOException e) {
                // the descriptor was closed while listing
            }
        }
        return false;
    }

    @Test
    public void savingAVideoLeavesNoFileOpen() throws Exception {
        File source = new File(Environment.getExternalStorageDirectory(), STATUSES + "/c.mp4");
        open("c.mp4").findViewById(R.id.textViewSave).performClick();
        // Waits until the copy is complete and neither file appears among the open descriptors.
        // waitFor does not fail on its own, so the asserts below report any file still open.
        waitFor(() -> saved("c.mp4").length() == 3 && !isOpen(saved("c.mp4")) && !isOpen(source));
        assertFalse(isOpen(saved("c.mp4")));
        assertFalse(isOpen(source));
    }

    @Test
    public void theSavedTabListsTheSavedStatus() throws Exception {
        // The flag is static, so it is set explicitly here and not left from whatever an earlier
        // test set.
        StatusSavedFragment.pendingRefresh = false;
        open("b.png").findViewById(R.id.textViewSave).performClick();
        waitFor(() -> saved("b.png").length() > 100);
        // The saved tab is expected to reload its list when the home screen is paused and resumed.
        home.pause().resume();
        RecyclerView savedList = home.get().getSavedFragment().requireView().findViewById(R.id.recyclerView);
        waitFor(() -> count(savedList) == 1);
        assertEquals(1, count(savedList));
    }
}
