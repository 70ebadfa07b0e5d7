/*
 * Scans one external-storage folder and rebuilds the stories list on every setFilter call; the
 * constructor makes one such call with the All source. Files are ordered by last-modified time,
 * newest first. A file is kept only if its extension marks it as a video or an image and the
 * source admits that type. The list is cleared before the scan, so anyone holding it sees the new
 * contents in place.
 */
package app.statussaver;

import android.net.Uri;
import android.os.Environment;

import app.ui.FileNameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.StoryItem;

/**
 * Below Android 10: the statuses of one folder on external storage, newest first, typed by file
 * extension as WhatsAppStatusUseCase does. Their Uris are plain paths, which FileNameUtils and
 * SaveVideoBelow10Coroutine read.
 */
public final class StatusStore {
    public final File folder;
    public final List<StoryItem> stories = new ArrayList<>();

    public StatusStore(String relativeFolder) {
        this.folder = new File(Environment.getExternalStorageDirectory(), relativeFolder);
        setFilter(FileNameUtils.Source.All.INSTANCE);
    }

    /**
     * Reloads stories from the folder, keeping the statuses the source asks for.
     */
    public final void setFilter(FileNameUtils.Source source) {
        stories.clear();
        File[] files = folder.listFiles();
        // listFiles returns null when the folder is missing or cannot be listed, and the list then
        // stays empty.
        if (files == null) {
            return;
        }
        // The arguments are swapped so that larger timestamps sort first: a file modified at 200
        // comes before one modified at 100.
        Arrays.sort(files, (first, second) -> Long.compare(second.lastModified(), first.lastModified()));
        for (File file : files) {
            String name = file.getName();
            StoryItem.StoryType type;
            // The suffix checks are case-sensitive, so a file ending in .JPG is skipped.
            if (name.endsWith(".mp4") || name.endsWith(".3gp")) {
                type = StoryItem.StoryType.VIDEO;
            } else if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".gif")) {
                type = StoryItem.StoryType.IMAGE;
            } else {
                continue;
            }
            if (source == FileNameUtils.Source.All.INSTANCE
                    || source == FileNameUtils.Source.Images.INSTANCE && type == StoryItem.StoryType.IMAGE
                    || source == FileNameUtils.Source.Videos.INSTANCE && type == StoryItem.StoryType.VIDEO) {
                stories.add(new StoryItem(Uri.parse(file.getAbsolutePath()), type));
            }
        }
    }
}
