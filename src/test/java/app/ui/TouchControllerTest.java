/*
 * Feeds a TouchController hand-built MotionEvents and checks the ScrollEvent sequence its callback
 * collects. Timing comes from two clocks: long presses are driven by advancing Robolectric's
 * paused main looper with idle, while the hold before a release is measured in real elapsed time.
 * The fling helper strings down, move and up events together with looper time between them. Each
 * test reads the shared events list after a step and clears it between phases.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import org.robolectric.RuntimeEnvironment;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchControllerTest {
    private final List<ScrollEvent> events = new ArrayList<>();
    /**
     * The callback is a Kotlin function type, so the lambda appends the event and returns
     * Unit.INSTANCE to satisfy it.
     */
    private final TouchController controller = new TouchController(RuntimeEnvironment.getApplication(), e -> { events.add(e); return Unit.INSTANCE; });

    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, the view is null and the meta
        // state is 0, so only action and position vary between calls.
        controller.onTouch(null, MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Before
    public void buildDetector() {
        // the first event builds the lazy detector (slow in a cold JVM), while taps are timed by the wall clock
        touch(MotionEvent.ACTION_CANCEL, 0, 0);
    }

    /**
     * Advances the paused main looper's clock by ms and runs every callback that falls due within
     * that span.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Down at (500, 500), a move halfway along, then up at the full offset, with 10 ms of looper
     * time before the move and again before the up.
     */
    private void fling(float dx, float dy) {
        touch(MotionEvent.ACTION_DOWN, 500, 500);
        idle(10);
        touch(MotionEvent.ACTION_MOVE, 500 + dx / 2, 500 + dy / 2);
        idle(10);
        touch(MotionEvent.ACTION_UP, 500 + dx, 500 + dy);
    }

    @Test
    public void tapLongPressAndRelease() throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_UP, 10, 10);
        assertEquals(Arrays.asList(ScrollEvent.Tap.INSTANCE), events);
        events.clear();
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        // At 200 ms nothing has fired, and one more millisecond brings the LongPress, so the
        // threshold lies between 200 and 201 ms of looper time.
        idle(200);
        assertEquals(0, events.size());
        idle(1);
        assertEquals(Arrays.asList(ScrollEvent.LongPress.INSTANCE), events);
        idle(1000);
        Thread.sleep(210); // the controller times the hold with the wall clock
        touch(MotionEvent.ACTION_UP, 10, 10);
        // A release after a long press yields Idle rather than a second Tap.
        assertEquals(Arrays.asList(ScrollEvent.LongPress.INSTANCE, ScrollEvent.Idle.INSTANCE), events);
    }

    @Test
    public void flingsMapToEvents() {
        // In the expected list each fling first yields a Tap and then its direction: +x gives
        // Right, -x Left, +y Down and -y Up. The 50-pixel fling yields only the Tap.
        fling(300, 0);
        fling(-300, 0);
        fling(0, 300);
        fling(0, -300);
        fling(50, 0); // too short
        assertEquals(Arrays.asList(ScrollEvent.Tap.INSTANCE, ScrollEvent.Right.INSTANCE, ScrollEvent.Tap.INSTANCE, ScrollEvent.Left.INSTANCE,
                ScrollEvent.Tap.INSTANCE, ScrollEvent.Down.INSTANCE, ScrollEvent.Tap.INSTANCE, ScrollEvent.Up.INSTANCE,
                ScrollEvent.Tap.INSTANCE), events);
    }
}
