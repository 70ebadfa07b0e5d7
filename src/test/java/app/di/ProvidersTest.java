/*
 * Robolectric tests for the dependency providers. AppProvider hands back its module's object, and
 * DialogSettingsProvider and DialogSizeProvider build dialog settings or display metrics depending
 * on their kind. ViewProvider hands back the component's parts by kind. The qualifiers fix a 400
 * by 800 dp screen at xhdpi.
 */
package app.di;

import static org.junit.Assert.*;

import android.app.Application;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import org.robolectric.RuntimeEnvironment;
import app.ui.PrefsStore;
import dialogs.DialogBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import settings.DialogSettings;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
public class ProvidersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appProviderGivesModuleValues() {
        PrefsStore prefs = new PrefsStore(app);
        assertSame(prefs, new AppProvider(new PreferencesModule(prefs)).get());
        assertSame(app, new AppProvider(new ApplicationModule(app)).get());
        try {
            // A module that holds null must fail on get rather than return null.
            new AppProvider(new ApplicationModule(null)).get();
            fail();
        } catch (NullPointerException e) {
            assertEquals("Cannot return null from a non-@Nullable @Provides method", e.getMessage());
        }
    }

    @Test
    public void settingsFromDisplayMetrics() {
        DialogModule module = new DialogModule();
        DisplayMetrics fixed = new DisplayMetrics();
        fixed.heightPixels = 2001;
        fixed.widthPixels = 1080;
        // A lambda supplies fixed metrics, so the expected sizes depend only on a 1080 by 2001
        // pixel display and not on the test device.
        DialogSettings s = (DialogSettings) new DialogSettingsProvider(module, () -> fixed, 0).get();
        assertEquals(1000, s.height);
        assertEquals(972, s.width);
        assertEquals(0.3F, s.dimAmount, 0);
        assertEquals(48, s.gravity);
        assertEquals(65824, s.flags);
        assertEquals(-1, (int) s.layoutWidth);
        assertEquals(-2, (int) s.layoutHeight);
        assertTrue(s.canceledOnTouchOutside);

        // kind 2 reads the window's display of the application, feeding the size provider
        DialogSettingsProvider metrics = new DialogSettingsProvider(module, new AppProvider(new ApplicationModule(app)), 2);
        // xhdpi's density of 2 turns the 400 by 800 dp qualifier into 800 by 1600 pixels.
        DisplayMetrics m = (DisplayMetrics) metrics.get();
        assertEquals(800, m.widthPixels);
        assertEquals(1600, m.heightPixels);
        // The metrics provider is passed in as the size provider's source, so these sizes come
        // from the 800 by 1600 display.
        s = (DialogSettings) new DialogSizeProvider(module, metrics, 1).get();
        assertEquals(1280, s.height);
        assertEquals(560, s.width);
        assertEquals(1.0F, s.dimAmount, 0);
        assertEquals(327970, s.flags);
        assertFalse(s.cancelable);
    }

    @Test
    public void viewProviderGivesComponentValues() {
        DialogSettings settings = new DialogSettings();
        DialogBuilder builder = new DialogBuilder();
        AppComponent component = new AppComponent(app, settings, builder);
        // Kinds 0 and 1 must return the exact instances given to AppComponent.
        assertSame(settings, new ViewProvider(component, 0).get());
        assertSame(builder, new ViewProvider(component, 1).get());
        LayoutInflater inflater = (LayoutInflater) new ViewProvider(component, 2).get();
        // The inflater is expected to be built on the application context.
        assertSame(app, inflater.getContext());
    }
}
