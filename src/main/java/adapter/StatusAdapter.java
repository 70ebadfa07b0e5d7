/*
 * Binds a list of stories to grid cells inflated from item_status, one cell per list entry. A
 * video story shows the framework play drawable, and an image story loads straight from its Uri. A
 * tap on any cell passes that cell's story to the Listener. The adapter keeps the very list it was
 * given, so the count and each binding follow whatever that list holds when the RecyclerView asks.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.thetrioerector.StatusSaver.R;

import java.util.List;

import model.StoryItem;

/**
 * The statuses grid. It holds the caller's list object, so the caller changes that list in place
 * and notifies.
 */
public final class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.ViewHolder> {
    public final List<StoryItem> stories;
    public final Listener listener;

    public StatusAdapter(List<StoryItem> stories, Listener listener) {
        this.stories = stories;
        this.listener = listener;
    }

    public interface Listener {
        void onStoryClick(StoryItem story);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.imageViewStatus);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StoryItem story = stories.get(position);
        // A video cell shows the play mark instead of a frame.
        if (story.type == StoryItem.StoryType.VIDEO) {
            holder.image.setImageResource(android.R.drawable.ic_media_play);
        } else {
            holder.image.setImageURI(story.uri);
        }
        // The lambda captures the story bound at this moment, so a recycled holder's click reports
        // whatever was last bound to it.
        holder.itemView.setOnClickListener(view -> listener.onStoryClick(story));
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }
}
