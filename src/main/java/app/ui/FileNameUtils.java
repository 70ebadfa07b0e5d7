/*
 * Resolves a display file name for a Uri, and also holds the screen enum and two closed singleton
 * hierarchies, Mode and Source. For a content Uri, the name comes from the _display_name column of
 * the first row the content resolver returns. For other schemes, or when that step yields null, it
 * falls back to the text after the last slash of the Uri path. If that is also unavailable, it
 * returns an empty string, so the result is never null.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FileNameUtils {
    public static final String getFileName(Context context, Uri uri) {
        String result;
        String scheme = uri.getScheme();
        String name = null;
        // A Uri without a scheme is treated as non-content and goes straight to the path fallback.
        boolean isContent = scheme != null ? scheme.equals("content") : false;
        if (isContent) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    // An empty cursor gives null, which later selects the path fallback.
                    if (cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex("_display_name"));
                    } else {
                        result = null;
                    }
                }
                catch (Throwable throwable) {
                    // The throwable is rethrown after the finally block passes the cursor and the
                    // throwable to CloseableKt.closeFinally.
                    try {
                        throw throwable;
                    } finally {
                        CloseableKt.closeFinally(cursor, throwable);
                    }
                }
            } else {
                result = null;
            }
            // On the normal path the cursor is closed here; if reading the cursor throws, the
            // catch block above closes it instead.
            CloseableKt.closeFinally(cursor, null);
        } else {
            result = null;
        }
        if (result == null) {
            result = uri.getPath();
            Integer slashIndex = result == null ? null : Integer.valueOf(result.lastIndexOf('/'));
            // Only a non-null path that contains a slash is cut: "/dcim/a.jpg" becomes "a.jpg" and
            // "/dir/" becomes an empty string. A path with no slash, such as "a.jpg", is kept
            // whole.
            if ((slashIndex == null || slashIndex.intValue() != -1) && slashIndex != null) {
                if (result != null) {
                    name = result.substring(slashIndex.intValue() + 1);
                }
                result = name;
            }
        }
        if (result == null) {
            result = "";
        }
        return result;
    }

    public enum Screen {
        HOME,
        STATUS_SAVER,
        SETTING,
        DETAILS,
        DETAILS_HOME;
    }

    public abstract static class Mode {
        /**
         * The marker argument is ignored. Each subclass passes null and exposes a shared INSTANCE.
         */
        public Mode(DefaultConstructorMarker marker) {
        }

        public static final class Primary
        extends Mode {
            public static final Mode.Primary INSTANCE = new Mode.Primary();

            public Primary() {
                super(null);
            }
        }

        public static final class Tertiary
        extends Mode {
            public static final Mode.Tertiary INSTANCE = new Mode.Tertiary();

            public Tertiary() {
                super(null);
            }
        }

        public static final class Secondary
        extends Mode {
            public static final Mode.Secondary INSTANCE = new Mode.Secondary();

            public Secondary() {
                super(null);
            }
        }
    }

    /**
     * The status filter, shaped like Mode: All keeps images and videos, Images only images, Videos
     * only videos.
     */
    public abstract static class Source {
        public Source(DefaultConstructorMarker marker) {
        }

        public static final class All
        extends Source {
            public static final Source.All INSTANCE = new Source.All();

            public All() {
                super(null);
            }
        }

        public static final class Images
        extends Source {
            public static final Source.Images INSTANCE = new Source.Images();

            public Images() {
                super(null);
            }
        }

        public static final class Videos
        extends Source {
            public static final Source.Videos INSTANCE = new Source.Videos();

            public Videos() {
                super(null);
            }
        }
    }
}
