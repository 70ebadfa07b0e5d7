/*
 * Turns a view's raw touch events into ScrollEvent values for a single listener. onTouch times the
 * gap between finger down and up to report Tap or Idle. It also starts a main-thread runnable that
 * reports LongPress while the finger stays down. Every event is fed to a lazily built
 * GestureDetector, whose GestureHandler reports flings as Up, Down, Left or Right. The pressed
 * flag and lastDownTime are shared by onTouch and the runnable, and both run on the main thread.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class TouchController
implements View.OnTouchListener {
    public final Context context;
    public final Function1<ScrollEvent, Unit> listener;
    /**
     * Compared against elapsed milliseconds between down and up, not against a distance; a release
     * under 200 ms counts as a Tap.
     */
    public final int minDistance = 200;
    public long lastDownTime;
    public boolean pressed = true;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable pressRunnable = new Runnable(){

        @Override
        public void run() {
            TouchController touchController = TouchController.this;
            // Re-posting first keeps the check repeating every 201 ms. On the first run, called
            // synchronously from ACTION_DOWN, pressed is still true, so nothing is sent and
            // pressed is cleared. If the finger is still down 201 ms later, the next run sees
            // false, removes its own repost and sends LongPress once. Move events do not touch
            // pressed, so dragging does not cancel it.
            touchController.handler.postDelayed(this, 201L);
            if (!touchController.pressed) {
                touchController.handler.removeCallbacks(touchController.pressRunnable);
                touchController.listener.invoke(ScrollEvent.LongPress.INSTANCE);
            }
            touchController.pressed = false;
        }
    };
    public final int minFlingVelocity = 100;
    public final int minVelocity = 100;
    public final Lazy gestureDetector = LazyKt.lazy(new Function0<GestureDetector>(){

        @Override
        public GestureDetector invoke() {
            return new GestureDetector(TouchController.this.context, new GestureHandler());
        }
    });

    @SuppressWarnings("unchecked")
    public TouchController(Context context, Function1<? super ScrollEvent, Unit> listener) {
        this.context = context;
        this.listener = (Function1<ScrollEvent, Unit>) listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Actions 0 and 1 are ACTION_DOWN and ACTION_UP. A 300 ms hold sends LongPress at about
        // 201 ms and then Idle on release. A 150 ms press removes the pending check and sends only
        // Tap.
        if (event != null && event.getAction() == 0) {
            this.lastDownTime = Calendar.getInstance().getTimeInMillis();
            this.pressed = true;
            this.pressRunnable.run();
        } else if (event != null && event.getAction() == 1) {
            if (Calendar.getInstance().getTimeInMillis() - this.lastDownTime < this.minDistance) {
                this.handler.removeCallbacks(this.pressRunnable);
                this.listener.invoke(ScrollEvent.Tap.INSTANCE);
            } else {
                this.handler.removeCallbacks(this.pressRunnable);
                this.listener.invoke(ScrollEvent.Idle.INSTANCE);
            }
        }
        // Returns the detector's answer. Because GestureHandler.onDown returns true, the down
        // event is consumed and the view keeps sending the rest of the gesture.
        return ((GestureDetector)this.gestureDetector.getValue()).onTouchEvent(event);
    }

    public final class GestureHandler
    extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The axis with the larger movement sets the direction, and ties go to vertical.
                // That axis needs more than 100 px of travel and more than 100 px/s of speed; for
                // example, dx = -300, dy = 40, vx = -900 gives Left.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > TouchController.this.minFlingVelocity && Math.abs(velocityX) > TouchController.this.minVelocity) {
                        if (diffX > 0.0f) {
                            TouchController.this.listener.invoke(ScrollEvent.Right.INSTANCE);
                        } else {
                            TouchController.this.listener.invoke(ScrollEvent.Left.INSTANCE);
                        }
                        return true;
                    }
                } else if (Math.abs(diffY) > TouchController.this.minFlingVelocity && Math.abs(velocityY) > TouchController.this.minVelocity) {
                    if (diffY > 0.0f) {
                        TouchController.this.listener.invoke(ScrollEvent.Down.INSTANCE);
                    } else {
                        TouchController.this.listener.invoke(ScrollEvent.Up.INSTANCE);
                    }
                    return true;
                }
            }
            catch (Exception exception) {
                // Any exception, such as one from a null start event, is printed and the fling is
                // reported as not handled.
                exception.printStackTrace();
            }
            return false;
        }
    }
}
