/*
 * Wraps one inflated item_setting row: bind casts the row's root to CardView and finds its title
 * and icon by id. The card is the root view itself, so a click listener set on card covers the
 * whole row.
 */
package items;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.thetrioerector.StatusSaver.R;

/**
 * The views of one settings row (item_setting): the card that takes the click, its title and icon.
 */
public final class SettingItemBinding {
    public final CardView card;
    public final AppCompatTextView title;
    public final AppCompatImageView icon;

    public SettingItemBinding(CardView card, AppCompatTextView title, AppCompatImageView icon) {
        this.card = card;
        this.title = title;
        this.icon = icon;
    }

    public static SettingItemBinding bind(View view) {
        return new SettingItemBinding((CardView) view, view.findViewById(R.id.textViewTitle), view.findViewById(R.id.imageViewIcon));
    }
}
