/*
 * Unpacks the story list and the position from the intent. The story then shows in one of two
 * views and the other is hidden: a video plays in the video view, started at once, and an image
 * shows in the image view. The save button works only when story_come_from is the HOME screen and
 * is hidden otherwise. A save picks a SaveImageUseCase path by API level and story type, then
 * flags the saved tab to reload.
 */
package com.thetrioerector.StatusSaver.ui.detail;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.statussaver.SaveImageUseCase;
import app.ui.FileNameUtils;
import app.ui.UiUtils;

import com.thetrioerector.StatusSaver.R;

import java.util.List;

import model.StoryItem;

import statusui.StatusSavedFragment;

/**
 * Shows the status at story_position of story_list; one opened from the home tab can be saved.
 */
public final class DetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        Bundle extras = getIntent().getExtras();
        List<StoryItem> stories = extras.getParcelableArrayList("story_list");
        StoryItem story = stories.get(extras.getInt("story_position"));
        ImageView imageView = findViewById(R.id.imageViewStatus);
        VideoView videoView = findViewById(R.id.videoViewStatus);
        if (story.type == StoryItem.StoryType.VIDEO) {
            UiUtils.hideView(imageView);
            videoView.setVideoURI(story.uri);
            videoView.start();
        } else {
            UiUtils.hideView(videoView);
            imageView.setImageURI(story.uri);
        }
        View save = findViewById(R.id.textViewSave);
        // A reference comparison works here because Screen.HOME is an enum constant, and Java
        // deserializes an enum constant to the same instance.
        if (extras.getSerializable("story_come_from") == FileNameUtils.Screen.HOME) {
            save.setOnClickListener(view -> save(story));
        } else {
            UiUtils.hideView(save);
        }
    }

    private void save(StoryItem story) {
        SaveImageUseCase useCase = new SaveImageUseCase(getApplicationContext());
        // Below API 29 every status, image or video, goes to saveVideoBelow10; from API 29 on, the
        // story type picks the path.
        if (Build.VERSION.SDK_INT < 29) {
            useCase.saveVideoBelow10(story.uri);
        } else if (story.type == StoryItem.StoryType.IMAGE) {
            useCase.saveImageUsingContentResolver(story.uri);
        } else {
            useCase.saveVideoAbove10(story.uri);
        }
        // The saved tab reloads when it next resumes.
        StatusSavedFragment.pendingRefresh = true;
    }
}
