/*
 * Checks small UI helpers against Robolectric's application. It covers how FileNameUtils names a
 * URI, that PrefsStore reads its stored document URI, how UiUtils.startIsolatedFragment packs its
 * intent and how UiUtils.logError tags the log.
 */
package app.ui;

import static com.thetrioerector.StatusSaver.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.thetrioerector.StatusSaver.ui.base.IsolatedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import webview.WebViewFragment;

@RunWith(RobolectricTestRunner.class)
public class UiHelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void fileNameComesFromTheProviderElseTheLastPathSegment() throws Exception {
        registerStandIns();
        write("Pictures/StatusSaver/s.jpg", new byte[]{1});
        Uri row = Uri.parse("content://media/external/images/media/1");
        // The provider is queried and closed once before the row lookup; the test then expects row
        // 1 to name the s.jpg written above.
        app.getContentResolver().query(Uri.parse("content://media/external/file"), null, null, null, null).close();
        assertEquals("s.jpg", FileNameUtils.getFileName(app, row));
        // Without a provider, a file URI and a bare relative path both give their last path
        // segment, and a mailto URI with no path segment gives an empty string.
        assertEquals("c.mp4", FileNameUtils.getFileName(app, Uri.parse("file:///a/b/c.mp4")));
        assertEquals("c.mp4", FileNameUtils.getFileName(app, Uri.parse("c.mp4")));
        assertEquals("", FileNameUtils.getFileName(app, Uri.parse("mailto:someone")));
    }

    @Test
    public void documentFileIsEmptyUntilSaved() {
        PrefsStore prefs = new PrefsStore(app);
        assertEquals("", prefs.getDocumentFile());
        // The raw key goes in through the exposed prefs field, and a fresh PrefsStore must then
        // read it back.
        prefs.prefs.edit().putString("DocumentFile", "content://tree").commit();
        assertEquals("content://tree", new PrefsStore(app).getDocumentFile());
    }

    @Test
    public void isolatedFragmentIntentPacksTheClassAndOnlyGivenArguments() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle arguments = new Bundle();
        arguments.putString("WebViewURL", "https://example.com");
        UiUtils.startIsolatedFragment(activity, new WebViewFragment(), arguments);
        UiUtils.startIsolatedFragment(activity, new WebViewFragment(), null);
        // Robolectric hands back started intents newest first, so the call with null arguments
        // comes out before the one with arguments.
        Intent second = shadowOf(activity).getNextStartedActivity();
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals(IsolatedActivity.class.getName(), first.getComponent().getClassName());
        Bundle packed = first.getBundleExtra("IsolatedBundle");
        assertEquals(WebViewFragment.class, packed.getSerializable("IsolatedActivity"));
        assertEquals("https://example.com", packed.getBundle("IsolatedBundleForNextFragment").getString("WebViewURL"));
        // Null arguments leave the inner bundle key out entirely, not set to an empty bundle.
        assertFalse(second.getBundleExtra("IsolatedBundle").containsKey("IsolatedBundleForNextFragment"));
    }

    @Test
    public void logErrorTagsWithTheFragmentClass() {
        UiUtils.logError(new WebViewFragment(), 42);
        // The tag is the fragment's simple class name, and the int becomes the message as its
        // decimal string.
        assertEquals("42", ShadowLog.getLogsForTag("WebViewFragment").get(0).msg);
    }
}
