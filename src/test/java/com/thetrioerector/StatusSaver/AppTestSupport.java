/*
 * Shared setup for the app's Robolectric tests, built on Robolectric's external storage directory
 * and main looper. registerStandIns registers the content providers and must run before anything
 * queries them. grantStorage, write, image and pickedStatuses lay out the permissions, files and
 * saved preference the home screen expects, and should run before startHome so the first load sees
 * them. waitFor and waitForIdle then drain the main looper while background work finishes.
 */
package com.thetrioerector.StatusSaver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;

import androidx.recyclerview.widget.RecyclerView;

import com.thetrioerector.StatusSaver.ui.home.HomeActivity;

import host.ExternalStorageDocumentsProvider;
import host.MediaStoreProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** The host's part for the app's tests and its start: stand-ins, files, permissions, waiting. */
public final class AppTestSupport {
    /**
     * Relative to the external storage root. TREE is the tree URI on the external storage
     * documents authority whose document id is "primary:" followed by this path.
     */
    public static final String STATUSES = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    public static final Uri TREE = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:" + STATUSES);

    public static void registerStandIns() {
        // As on a device, the public folders (Pictures, ...) lie in the external storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Robolectric.setupContentProvider(ExternalStorageDocumentsProvider.class, "com.android.externalstorage.documents");
    }

    public static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        // Both grants are needed. Tests that skip this call see the app's permission-denied path
        // instead.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Writes the bytes to the file at the path under external storage. */
    public static File write(String path, byte[] bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // mkdirs creates any missing parent folders and is harmless when they exist;
        // FileOutputStream then replaces any earlier contents.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** A small image of one colour in the format. */
    public static byte[] image(int color, Bitmap.CompressFormat format) {
        // An 8x8 ARGB bitmap filled with one colour and compressed at quality 100, giving a valid
        // file of the requested format.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }

    /** The statuses folder with two images, one video and one text file, already picked. */
    public static void pickedStatuses() throws IOException {
        // Four files go in, but the home grid is expected to show 3: the two images and the video,
        // without the .txt.
        write(STATUSES + "/a.jpg", image(Color.RED, Bitmap.CompressFormat.JPEG));
        write(STATUSES + "/b.png", image(Color.BLUE, Bitmap.CompressFormat.PNG));
        write(STATUSES + "/c.mp4", new byte[]{3, 4, 5});
        write(STATUSES + "/d.txt", new byte[]{6});
        Application app = RuntimeEnvironment.getApplication();
        // Storing TREE under "DocumentFile" in "MySharedPref" marks the folder as already picked;
        // HomeFragmentTest clears this file to force the folder picker instead.
        app.getSharedPreferences("MySharedPref", 0).edit().putString("DocumentFile", TREE.toString()).commit();
    }

    /** Runs the main looper, letting background loads finish, until done (at most 5 s). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of idle followed by a 50 ms sleep, about 5 s in all. The sleep gives
        // background threads real time to finish, and the idle runs what they post back.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle runs callbacks posted by the final round of background work. On timeout
        // the method returns quietly and the caller's own assertion reports the failure.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitForIdle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static HomeActivity startHome() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // setup drives the activity through create, start and resume; the idle then runs work
        // those steps posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    public static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }
}
