/*
 * Checks two kinds of ClickListener, chosen by constructor argument. Given a dialog, it dismisses
 * that dialog; given an AboutFragment, it makes the host activity finish. Both tests pass a null
 * view, so these kinds must not use it.
 */
package app.followus;

import static org.junit.Assert.*;

import android.app.Dialog;

import about.AboutFragment;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickListenerTest {
    @Test
    public void dialogKindCancelsItsDialog() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Dialog dialog = new Dialog(activity);
        dialog.show();
        new ClickListener(dialog).onClick(null);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aboutKindPressesBackOnItsActivity() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AboutFragment fragment = new AboutFragment();
        // commitNow attaches the fragment synchronously, so it already has an activity when the
        // click happens.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        new ClickListener(fragment).onClick(null);
        assertTrue(activity.isFinishing());
    }
}
