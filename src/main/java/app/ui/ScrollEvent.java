/*
 * A closed set of stateless singleton gestures that TouchController passes to its listener. Up,
 * Down, Left and Right come from flings, Tap or Idle come when the finger lifts, and LongPress
 * comes from the repeating hold check.
 */
package app.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ScrollEvent {
    public ScrollEvent() {
    }

    /**
     * Every subclass calls this constructor with null. The marker carries no data and only
     * distinguishes it from the no-argument constructor.
     */
    public ScrollEvent(DefaultConstructorMarker marker) {
    }

    public static final class Down
    extends ScrollEvent {
        public static final Down INSTANCE = new Down();

        public Down() {
            super(null);
        }
    }

    public static final class Left
    extends ScrollEvent {
        public static final Left INSTANCE = new Left();

        public Left() {
            super(null);
        }
    }

    public static final class Right
    extends ScrollEvent {
        public static final Right INSTANCE = new Right();

        public Right() {
            super(null);
        }
    }

    public static final class Up
    extends ScrollEvent {
        public static final Up INSTANCE = new Up();

        public Up() {
            super(null);
        }
    }

    public static final class Tap
    extends ScrollEvent {
        public static final Tap INSTANCE = new Tap();

        public Tap() {
            super(null);
        }
    }

    /**
     * Sent when the finger lifts 200 ms or more after it went down.
     */
    public static final class Idle
    extends ScrollEvent {
        public static final Idle INSTANCE = new Idle();

        public Idle() {
            super(null);
        }
    }

    public static final class LongPress
    extends ScrollEvent {
        public static final LongPress INSTANCE = new LongPress();

        public LongPress() {
            super(null);
        }
    }
}
