/*
 * Lists the images and videos already saved under the Pictures folder by querying the MediaStore
 * files collection off the main thread. A MediaStoreLoadTask is built on a finder instance with a
 * Source filter and a callback. Its background step clears the finder's shared storyItems list,
 * walks the matching rows, turns each into a content URI and a story type, and keeps the ones the
 * filter allows. It then hands that same list to the callback and returns it. Every task on one
 * finder refills that one list, so a caller that keeps the list sees it cleared by the next load.
 */
package app.statussaver;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import app.ui.FileNameUtils;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import model.StoryItem;

import java.util.ArrayList;
import java.util.List;

public final class MediaStoreStatusFinder {
    public final Context context;
    /**
     * Shared by every task built on this finder. It is cleared at the start of each load and
     * passed by reference, not copied, to the callback.
     */
    public final List<StoryItem> storyItems = new ArrayList<>();
    public final String selection = "relative_path like ? ";
    /**
     * In SQL LIKE, % matches any prefix and _ matches exactly one character. So a relative_path
     * such as Pictures/StatusSaver/ matches, while Pictures/StatusSaver/old/ does not, because
     * nothing may follow the single character after StatusSaver.
     */
    public final String[] selectionArgs = new String[]{"%Pictures/StatusSaver_"};
    /**
     * The files collection of the external volume, so one query covers both image and video rows.
     * Each match is later re-addressed through the Images or Video collection.
     */
    public final Uri filesUri = MediaStore.Files.getContentUri("external");

    /**
     * Must be created through a finder instance (finder.new MediaStoreLoadTask), because it reads
     * that finder's context and reads and writes its list.
     */
    public final class MediaStoreLoadTask extends AsyncTask {
        public final FileNameUtils.Source filter;
        /**
         * Invoked from doInBackground, so it runs on the AsyncTask worker thread rather than the
         * main thread.
         */
        public final Function1<List<StoryItem>, Unit> callback;

        public MediaStoreLoadTask(FileNameUtils.Source filter, Function1<? super List<StoryItem>, Unit> callback) {
            Intrinsics.checkNotNullParameter(MediaStoreStatusFinder.this, "this$0");
            Intrinsics.checkNotNullParameter(filter, "filter");
            this.filter = filter;
            this.callback = (Function1<List<StoryItem>, Unit>) (Function1) callback;
        }

        @Override
        public Object doInBackground(Object[] params) {
            Unit[] units = (Unit[]) params;
            StoryItem.StoryType videoType = StoryItem.StoryType.VIDEO;
            StoryItem.StoryType imageType = StoryItem.StoryType.IMAGE;
            Intrinsics.checkNotNullParameter(units, "p0");
            MediaStoreStatusFinder.this.storyItems.clear();
            ContentResolver contentResolver = MediaStoreStatusFinder.this.context.getContentResolver();
            // A null projection returns every column. Only _id and mime_type are read, and
            // getColumnIndexOrThrow requires both to be present.
            Cursor cursor = contentResolver.query(MediaStoreStatusFinder.this.filesUri, null, MediaStoreStatusFinder.this.selection, MediaStoreStatusFinder.this.selectionArgs, null);
            if (cursor != null) {
                {
                    try {
                        int imageIdColumn = cursor.getColumnIndexOrThrow("_id");
                        // Both indexes come from the same _id column, so imageId and videoId hold
                        // the same row id. Only the collection chosen below differs.
                        int videoIdColumn = cursor.getColumnIndexOrThrow("_id");
                        int mimeTypeColumn = cursor.getColumnIndexOrThrow("mime_type");
                        while (cursor.moveToNext()) {
                            long imageId = cursor.getLong(imageIdColumn);
                            long videoId = cursor.getLong(videoIdColumn);
                            String mimeType = cursor.getString(mimeTypeColumn);
                            // A row with a null mime_type is skipped.
                            if (mimeType == null) {
                                continue;
                            }
                            StoryItem.StoryType storyType;
                            // Matching is exact and case-sensitive. image/jpeg, image/jpg and
                            // image/png become IMAGE, and video/mp4 becomes VIDEO. Any other type,
                            // for example image/gif or video/3gpp, becomes OTHER.
                            switch (mimeType) {
                                case "image/jpeg":
                                case "image/jpg":
                                case "image/png":
                                    storyType = imageType;
                                    break;
                                case "video/mp4":
                                    storyType = videoType;
                                    break;
                                default:
                                    storyType = StoryItem.StoryType.OTHER;
                                    break;
                            }
                            // Ordinal 0 gets an Images collection URI and ordinal 1 a Video
                            // collection URI. Ordinal 2 is dropped, and any other ordinal throws.
                            int ordinal = storyType.ordinal();
                            Uri uri;
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        throw new NoWhenBranchMatchedException();
                                    }
                                    // An unsupported type is skipped
                                    continue;
                                }
                                uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId);
                            } else {
                                uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
                            }
                            FileNameUtils.Source source = filter;
                            List<StoryItem> storyItems;
                            StoryItem storyItem;
                            // All keeps both images and videos, Images keeps only images, and
                            // Videos keeps only videos. A Source other than these three keeps
                            // nothing.
                            if (Intrinsics.areEqual(source, FileNameUtils.Source.All.INSTANCE)) {
                                if (storyType != imageType && storyType != videoType) {
                                    continue;
                                }
                                storyItems = MediaStoreStatusFinder.this.storyItems;
                                storyItem = new StoryItem(uri, storyType);
                            } else if (Intrinsics.areEqual(source, FileNameUtils.Source.Images.INSTANCE)) {
                                if (storyType != imageType) {
                                    continue;
                                }
                                storyItems = MediaStoreStatusFinder.this.storyItems;
                                storyItem = new StoryItem(uri, storyType);
                            } else {
                                if (!Intrinsics.areEqual(source, FileNameUtils.Source.Videos.INSTANCE) || storyType != videoType) {
                                    continue;
                                }
                                storyItems = MediaStoreStatusFinder.this.storyItems;
                                storyItem = new StoryItem(uri, storyType);
                            }
                            storyItems.add(storyItem);
                        }
                        cursor.close();
                    } catch (Throwable e) {
                        // On any failure inside the loop, the cursor is closed and the same
                        // exception leaves doInBackground, so the callback below is not invoked.
                        try {
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(cursor, e);
                        }
                    }
                }
                CloseableKt.closeFinally(cursor, null);
            }
            // Runs after the cursor is released. With a null cursor the callback still fires,
            // receiving the list emptied by the clear above.
            this.callback.invoke(MediaStoreStatusFinder.this.storyItems);
            return MediaStoreStatusFinder.this.storyItems;
        }
    }

    public MediaStoreStatusFinder(Context context) {
        this.context = context;
    }
}
