/*
 * Fills item_social_link rows with each SocialItem's name and icon, in list order. The row count
 * is read from the held list on every call, so the list the caller passed decides what shows. A
 * tap calls onClick with the row's adapter position at the moment of the click, not the position
 * it was bound at, so the number tracks the row if items move.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.thetrioerector.StatusSaver.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import models.SocialItem;

/**
 * Lists the follow-us links; a tap hands its position to onClick.
 */
public final class SocialLinkAdapter extends RecyclerView.Adapter<SocialLinkAdapter.ViewHolder> {
    public final List<SocialItem> items;
    /**
     * A Kotlin (Int) -> Unit function seen from Java; the Unit that invoke returns is ignored.
     */
    public final Function1<? super Integer, Unit> onClick;

    public SocialLinkAdapter(List<SocialItem> items, Function1<? super Integer, Unit> onClick) {
        this.items = items;
        this.onClick = onClick;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final ImageView icon;

        public ViewHolder(View view) {
            super(view);
            this.name = view.findViewById(R.id.textViewName);
            this.icon = view.findViewById(R.id.imageViewIcon);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_social_link, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SocialItem item = items.get(position);
        holder.name.setText(item.name);
        // The icon field is a drawable resource id, set directly on the ImageView.
        holder.icon.setImageResource(item.icon);
        holder.itemView.setOnClickListener(view -> onClick.invoke(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
