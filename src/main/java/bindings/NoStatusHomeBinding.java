/*
 * Carries the root, the group and the three text views of the empty-state layout, each handed in
 * by the caller rather than looked up here. The fields are final, so one instance stays tied to
 * one inflated layout. getRoot returns the same container as the root field, for code that expects
 * a binding's getRoot.
 */
package bindings;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

/**
 * The views of the empty state that home_fragment includes.
 */
public final class NoStatusHomeBinding {
    public final ConstraintLayout root;
    public final Group group;
    public final AppCompatTextView textViewNoStatusSaved;
    public final AppCompatTextView textViewStep;
    public final AppCompatTextView textViewWhatsApp;

    public NoStatusHomeBinding(ConstraintLayout root, Group group, AppCompatTextView textViewNoStatusSaved,
                               AppCompatTextView textViewStep, AppCompatTextView textViewWhatsApp) {
        this.root = root;
        this.group = group;
        this.textViewNoStatusSaved = textViewNoStatusSaved;
        this.textViewStep = textViewStep;
        this.textViewWhatsApp = textViewWhatsApp;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
