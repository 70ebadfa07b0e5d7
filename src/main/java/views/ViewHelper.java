/*
 * withRipple gives a view the theme's selectable-item background, then wraps the view so a click
 * listener can be attached next.
 */
package views;

import android.util.TypedValue;
import android.view.View;

/**
 * Wraps a view that was given the theme's ripple background, so a click listener can follow.
 */
public final class ViewHelper {
    public final View view;

    public ViewHelper(View view) {
        this.view = view;
    }

    public static ViewHelper withRipple(View view) {
        TypedValue value = new TypedValue();
        // resolveRefs is true, so resourceId is the resource the attribute finally points to.
        view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        view.setBackgroundResource(value.resourceId);
        return new ViewHelper(view);
    }

    /**
     * setOnClickListener replaces any listener that was set before.
     */
    public void onClick(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
