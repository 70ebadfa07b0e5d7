/*
 * Tests the home status tab across its main paths: permission denial, first-run folder picking
 * including rejection of a wrong folder, an empty statuses folder, and tapping an item. Providers
 * are registered before each test, while each test sets permissions and preferences itself before
 * startHome, since those choose the path taken.
 */
package statusui;

import static com.thetrioerector.StatusSaver.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.thetrioerector.StatusSaver.R;
import com.thetrioerector.StatusSaver.ui.detail.DetailActivity;
import com.thetrioerector.StatusSaver.ui.home.HomeActivity;

import java.io.File;
import java.util.ArrayList;

import model.StoryItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Before
    public void standIns() {
        registerStandIns();
    }

    private static View view(HomeActivity activity, int id) {
        return activity.getStatusFragment().requireView().findViewById(id);
    }

    @Test
    public void deniedPermissionShowsThePermissionViewWhoseButtonLeadsOn() {
        // Without grantStorage, starting the home screen requests two permissions at once.
        HomeActivity activity = startHome();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);
        // Both permissions are delivered as denied through the activity's own result callback.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, view(activity, R.id.includePermissionDeny).getVisibility());
        // While permission is denied, the allow button opens the app's details settings. Once
        // granted, the same button opens the document tree picker.
        view(activity, R.id.textViewPermissionAllow).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        grantStorage();
        view(activity, R.id.textViewPermissionAllow).performClick();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void pickingTheStatusesFolderListsItsMedia() throws Exception {
        grantStorage();
        pickedStatuses();
        // Clearing MySharedPref drops the stored tree, so starting the home screen opens the
        // picker pointed at the statuses folder.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", 0).edit().clear().commit();
        HomeActivity activity = startHome();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        Uri initial = picker.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
        assertTrue(initial.toString().endsWith(".Statuses"));
        Uri other = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Download");
        // A tree for Download is not the statuses folder, so the app shows a dialog whose button
        // opens the picker again.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(other));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.textViewAllowPermission).performClick();
        picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // Returning TREE stores it through prefsStore and leads to the three media being listed.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(TREE));
        assertEquals(TREE.toString(), activity.getStatusFragment().prefsStore.getDocumentFile());
        RecyclerView list = (RecyclerView) view(activity, R.id.recyclerView);
        waitFor(() -> count(list) == 3);
        assertEquals(3, count(list));
    }

    @Test
    public void emptyStatusesFolderShowsTheEmptyStateWhoseButtonOpensWhatsApp() throws Exception {
        grantStorage();
        pickedStatuses();
        // Deletes all four files but keeps the folder itself, leaving it empty.
        for (File file : new File(android.os.Environment.getExternalStorageDirectory(), STATUSES).listFiles()) {
            file.delete();
        }
        HomeActivity activity = startHome();
        waitFor(() -> view(activity, R.id.includeNoStatusHome).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view(activity, R.id.group).getVisibility());
        assertEquals(View.GONE, view(activity, R.id.textViewNoStatusSaved).getVisibility());
        view(activity, R.id.textViewWhatsApp).performClick();
        // The button is expected to end in the cant_be_open_whatsapp toast, as nothing in the test
        // environment handles the launch.
        assertEquals(activity.getString(R.string.cant_be_open_whatsapp), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAStatusOpensItsDetail() throws Exception {
        grantStorage();
        pickedStatuses();
        HomeActivity activity = startHome();
        RecyclerView list = (RecyclerView) view(activity, R.id.recyclerView);
        waitFor(() -> count(list) == 3);
        // Layout makes the list bind holders, so position 1 can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries the tapped position 1, the whole list of 3 stories, and HOME as the
        // screen it came from.
        assertEquals(1, intent.getIntExtra("story_position", -1));
        ArrayList<StoryItem> stories = intent.getParcelableArrayListExtra("story_list");
        assertEquals(3, stories.size());
        assertEquals(app.ui.FileNameUtils.Screen.HOME, intent.getSerializableExtra("story_come_from"));
    }
}
