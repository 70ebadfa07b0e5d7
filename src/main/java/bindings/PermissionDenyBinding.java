/*
 * Holds the permission view's container, its allow text and its title exactly as passed in.
 * StatusLoader shows or hides root and sets the allow click on textViewPermissionAllow.
 */
package bindings;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of the permission view that home_fragment includes.
 */
public final class PermissionDenyBinding {
    public final ConstraintLayout root;
    public final AppCompatTextView textViewPermissionAllow;
    public final AppCompatTextView textViewPermissionTitle;

    public PermissionDenyBinding(ConstraintLayout root, AppCompatTextView textViewPermissionAllow, AppCompatTextView textViewPermissionTitle) {
        this.root = root;
        this.textViewPermissionAllow = textViewPermissionAllow;
        this.textViewPermissionTitle = textViewPermissionTitle;
    }
}
