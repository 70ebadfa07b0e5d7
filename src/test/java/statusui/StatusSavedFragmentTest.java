package statusui;

import static com.thetrioerector.StatusSaver.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.FileNameUtils;

import com.thetrioerector.StatusSaver.R;
import com.thetrioerector.StatusSaver.ui.detail.DetailActivity;
import com.thetrioerector.StatusSaver.ui.home.HomeActivity;

import model.StoryItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StatusSavedFragmentTest {
    private ActivityController<HomeActivity> controller;
    private StatusSavedFragment saved;
    private RecyclerView list;

    @Before
    public void standIns() throws Exception {
        registerStandIns();
        grantStorage();
        pickedStatuses();
        StatusSavedFragment.pendingRefresh = false;
    }

    private void start() throws InterruptedException {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        waitForIdle();
        controller.get().binding.textViewSaved.performClick();
        saved = controller.get().getSavedFragment();
        list = saved.requireView().findViewById(R.id.recyclerView);
        View empty = saved.requireView().findViewById(R.id.includeNoStatusHome);
        waitFor(() -> count(list) > 0 || empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void listsTheSavedImagesAndVideosAndFiltersThem() throws Exception {
        write("Pictures/StatusSaver/s.jpg", new byte[]{1});
        write("Pictures/StatusSaver/s.mp4", new byte[]{2});
        write("Pictures/StatusSaver/s.txt", new byte[]{3});
        write("Pictures/Other/o.jpg", new byte[]{4});
        start();
        assertEquals(2, count(list));
        saved.applyFilter(FileNameUtils.Source.Images.INSTANCE);
        assertEquals(1, count(list));
        assertEquals(StoryItem.StoryType.IMAGE, saved.storyList.get(0).type);
        saved.applyFilter(FileNameUtils.Source.Videos.INSTANCE);
        assertEquals(StoryItem.StoryType.VIDEO, saved.storyList.get(0).type);
        saved.applyFilter(FileNameUtils.Source.All.INSTANCE);
        assertEquals(2, count(list));
    }

    @Test
    public void nothingSavedShowsTheEmptyState() throws Exception {
        start();
        View root = saved.requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.includeNoStatusHome).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.group).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.textViewNoStatusSaved).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void pendingRefreshReloadsOnResume() throws Exception {
        start();
        write("Pictures/StatusSaver/s.jpg", new byte[]{1});
        controller.pause().resume();
        Thread.sleep(300);
        waitForIdle();
        assertEquals(0, count(list));
        StatusSavedFragment.pendingRefresh = true;
        controller.pause().resume();
        waitFor(() -> count(list) > 0);
        assertEquals(1, count(list));
    }

    @Test
    public void anUnsupportedSavedFileListedFirstHidesNoOther() throws Exception {
        write("Pictures/StatusSaver/clip.3gp", new byte[]{1});
        // The media store lists the .3gp first: it gives it its id before the two others exist.
        RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Files.getContentUri("external"), null, null, null, null).close();
        write("Pictures/StatusSaver/pink.jpg", new byte[]{2});
        write("Pictures/StatusSaver/s.mp4", new byte[]{3});
        start();
        assertEquals(2, count(list));
    }

    @Test
    public void pendingRefreshOnANewHomeListsEachSavedFileOnce() throws Exception {
        write("Pictures/StatusSaver/s.jpg", new byte[]{1});
        write("Pictures/StatusSaver/t.jpg", new byte[]{2});
        write("Pictures/StatusSaver/s.mp4", new byte[]{3});
        StatusSavedFragment.pendingRefresh = true;
        start();
        Thread.sleep(300);
        waitForIdle();
        assertEquals(3, count(list));
    }

    @Test
    public void tappingASavedStatusOpensItsDetail() throws Exception {
        write("Pictures/StatusSaver/s.jpg", new byte[]{1});
        start();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("story_position", -1));
        assertEquals(1, intent.getParcelableArrayListExtra("story_list").size());
        assertEquals(FileNameUtils.Screen.STATUS_SAVER, intent.getSerializableExtra("story_come_from"));
    }
}
