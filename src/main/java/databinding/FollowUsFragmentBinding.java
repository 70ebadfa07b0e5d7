/*
 * Holds the follow-us screen's container, toolbar, back image, list and toolbar title exactly as
 * the caller passes them in. Nothing is looked up here, so the caller has to pass views from one
 * inflated follow_us_fragment. getRoot returns the same container as the root field, for code that
 * expects a binding's getRoot.
 */
package databinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of follow_us_fragment.
 */
public final class FollowUsFragmentBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout constraintToolbar;
    public final AppCompatImageView imageViewBack;
    public final RecyclerView recyclerView;
    public final AppCompatTextView textViewToolbarName;

    public FollowUsFragmentBinding(ConstraintLayout root, ConstraintLayout constraintToolbar, AppCompatImageView imageViewBack,
                                   RecyclerView recyclerView, AppCompatTextView textViewToolbarName) {
        this.root = root;
        this.constraintToolbar = constraintToolbar;
        this.imageViewBack = imageViewBack;
        this.recyclerView = recyclerView;
        this.textViewToolbarName = textViewToolbarName;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
