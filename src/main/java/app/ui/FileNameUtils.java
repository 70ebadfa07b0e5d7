package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import bc.d_2;

import s6.w0_2;

import t4.a_2;

public final class FileNameUtils {
    /**
     * Prefers the provider's _display_name for content uris. Otherwise it falls back to the uri
     * path, and it never returns null.
     */
    public static final String getFileName(Context context, Uri uri) {
        String result;
        String scheme = uri.getScheme();
        String name = null;
        boolean isContent = scheme != null ? scheme.equals("content") : false;
        if (isContent) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex("_display_name"));
                    } else {
                        result = null;
                    }
                }
                catch (Throwable throwable) {
                    // The throwable is rethrown after the finally block passes the cursor and the
                    // throwable to w0_2.c.
                    try {
                        throw throwable;
                    } finally {
                        w0_2.c(cursor, throwable);
                    }
                }
            } else {
                result = null;
            }
            w0_2.c(cursor, null);
        } else {
            result = null;
        }
        if (result == null) {
            // Reached for non-content schemes, a null cursor, an empty result or a null display
            // name.
            result = uri.getPath();
            Integer slashIndex = result == null ? null : Integer.valueOf(d_2.G(result, '/', 0, false, 6));
            // True only for a found index. At -1 (no '/'), the whole path is kept as the name.
            if ((slashIndex == null || slashIndex.intValue() != -1) && slashIndex != null) {
                if (result != null) {
                    name = result.substring(slashIndex.intValue() + 1);
                }
                result = name;
            }
        }
        // A null path also ends here, yielding an empty string.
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

    /**
     * Like ScrollEvent: stateless singletons compared by identity, with the marker argument
     * ignored.
     */
    public abstract static class Mode {
        public Mode(a_2 marker) {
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
}
