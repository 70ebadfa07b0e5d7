/*
 * Robolectric tests that open the settings tab of the home activity and click each settings row.
 * Each test checks the dialog, toast, started intent or log entry the row produces. Rows that open
 * a page start IsolatedActivity, and isolated builds that activity from the intent so its fragment
 * and views can be inspected. getNextStartedActivity removes each intent from the shadow's queue,
 * so a test sees intents in the order they were started.
 */
package app.settings;

import static com.thetrioerector.StatusSaver.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.followus.FollowUsFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.thetrioerector.StatusSaver.R;
import com.thetrioerector.StatusSaver.ui.base.IsolatedActivity;
import com.thetrioerector.StatusSaver.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import webview.WebViewFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private HomeActivity activity;

    @Before
    public void start() {
        // Runs before startHome, so its effects are in place when the home activity is created.
        registerStandIns();
        activity = startHome();
        activity.binding.textViewSetting.performClick();
        // Lets the settings screen's pending work finish before any row is clicked.
        waitForIdle();
    }

    /** Clicks the row and returns the intent it started, if any. */
    private Intent click(int row) {
        activity.findViewById(row).performClick();
        // Returns null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private IsolatedActivity isolated(Intent intent) {
        // Fails at once if the row started some other activity instead of the isolated host.
        assertEquals(IsolatedActivity.class.getName(), intent.getComponent().getClassName());
        IsolatedActivity isolated = Robolectric.buildActivity(IsolatedActivity.class, intent).setup().get();
        // Runs queued main-thread work so the page fragment's views exist before they are looked
        // up.
        waitForIdle();
        return isolated;
    }

    @Test
    public void howToUseShowsItsSheetWhoseWhatsAppTextOpensWhatsApp() {
        click(R.id.includeHowToUse);
        // The sheet is found as the most recently shown dialog.
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(activity.getString(R.string.label_how_to_use), ((TextView) sheet.findViewById(R.id.textViewHowToUseTitle)).getText().toString());
        // No app handles this in the test environment, so the click can only show the
        // cant_be_open_whatsapp toast.
        sheet.findViewById(R.id.textViewWhatsApp).performClick();
        assertEquals(activity.getString(R.string.cant_be_open_whatsapp), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateOpensTheStoreOrSaysThereIsNone() {
        Intent market = click(R.id.includeRateApp);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.thetrioerector.StatusSaver", market.getDataString());
        // From here on, Robolectric only starts intents that some activity resolves. The second
        // click therefore finds no store and must show its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.id.includeRateApp);
        assertEquals(activity.getString(R.string.cant_find_app_paly_store), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheStoreLink() {
        Intent chooser = click(R.id.includeShareApp);
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/*", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.thetrioerector.StatusSaver"));
    }

    @Test
    public void privacyPolicyAndTermsOpenTheirPages() {
        int[] rows = {R.id.includePrivacyPolicy, R.id.includeTermsConditions};
        int[] urls = {R.string.website_privacy_policy, R.string.website_terms_condition};
        int[] titles = {R.string.label_privacy_policy, R.string.label_terms_conditions};
        // Index i pairs each row with its page's URL and title, so the three arrays must stay in
        // the same order.
        for (int i = 0; i < 2; i++) {
            IsolatedActivity page = isolated(click(rows[i]));
            assertTrue(page.getSupportFragmentManager().getFragments().get(0) instanceof WebViewFragment);
            assertEquals(activity.getString(titles[i]), ((TextView) page.findViewById(R.id.textViewTitle)).getText().toString());
            assertEquals(activity.getString(urls[i]), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }

    @Test
    public void followUsListsFiveLinksThatOpenAndABackThatCloses() {
        IsolatedActivity page = isolated(click(R.id.includeFollowUs));
        assertTrue(page.getSupportFragmentManager().getFragments().get(0) instanceof FollowUsFragment);
        RecyclerView links = page.findViewById(R.id.recyclerView);
        assertEquals(5, count(links));
        // Measuring and laying out makes the list create view holders; without this step,
        // findViewHolderForAdapterPosition returns null.
        links.measure(0, 0);
        links.layout(0, 0, 480, 800);
        links.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first link must start an activity whose data is that link's URL.
        assertEquals("https://www.instagram.com/exampledeveloper/", shadowOf(page).getNextStartedActivity().getDataString());
        page.findViewById(R.id.imageViewBack).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void contactMailsTheAddressThroughGmail() {
        Intent chooser = click(R.id.includeContactUs);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The mail intent is pinned to one mail app's package rather than left to the chooser
        // alone.
        assertEquals("com.google.android.gm", mail.getPackage());
        assertArrayEquals(new String[]{activity.getString(R.string.email_trio_erector)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void versionLogsItsEvent() {
        click(R.id.includeVersion);
        // Takes the newest message logged under the Event tag; assertTrue also prints it as the
        // failure message.
        String last = ShadowLog.getLogsForTag("Event").get(ShadowLog.getLogsForTag("Event").size() - 1).msg;
        assertTrue(last, last.startsWith("Version ") && last.contains("Version  (2.0)"));
    }
}
