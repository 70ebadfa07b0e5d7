/*
 * Checks that the allow click, routed through app.followus.ClickListener, makes PermissionPrompt
 * request read and then write external storage from its host activity.
 */
package permission;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import androidx.fragment.app.FragmentActivity;
import app.followus.ClickListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionPromptTest {
    @Test
    public void allowClickAsksForStorage() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        PermissionPrompt prompt = new PermissionPrompt();
        // commitNow attaches the fragment at once, so it has an activity to request through before
        // the click.
        activity.getSupportFragmentManager().beginTransaction().add(prompt, null).commitNow();
        new ClickListener(prompt).onClick(null);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
