/*
 * Follows the order AppTestSupport needs: providers, permissions and the picked folder are set up
 * before HomeActivity starts. The run then waits for the grid to fill before drawing the screen.
 */
package com.thetrioerector.StatusSaver;

import static com.thetrioerector.StatusSaver.AppTestSupport.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.thetrioerector.StatusSaver.ui.home.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: runs HomeActivity in Robolectric, the app's host here, over a statuses
 * folder it makes and has already picked, then prints what the screen shows and saves a screenshot.
 * Not part of the test run: started by name only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        registerStandIns();
        grantStorage();
        pickedStatuses();
        HomeActivity activity = startHome();
        RecyclerView grid = activity.getStatusFragment().requireView().findViewById(R.id.recyclerView);
        // Three means the two images and the video, with the text file left out. If the count is
        // never reached, the printed total shows what loaded instead.
        waitFor(() -> count(grid) == 3);
        View screen = activity.getWindow().getDecorView();
        // The decor view is measured exactly 480x800 and laid out at the origin, so drawing it
        // fills a bitmap of the same size. NATIVE graphics mode makes the canvas produce real
        // pixels.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // for FileOutputStream to open the file.
        File png = new File(System.getProperty("user.dir"), "target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Tab: " + (activity.getStatusFragment().isVisible() ? "Status" : "other"));
        System.out.println("Filter: " + activity.binding.textViewFilter.getText());
        System.out.println("Statuses in the grid: " + count(grid));
        System.out.println("Screenshot: " + png);
    }
}
