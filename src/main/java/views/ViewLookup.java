/*
 * Finds a view by id beneath a root's children, searching each child's subtree in index order.
 */
package views;

import android.view.View;
import android.view.ViewGroup;

public final class ViewLookup {
    /**
     * Looks for the id below each direct child of root in turn and returns the first view found,
     * or null when root is not a ViewGroup or no child holds the id.
     */
    public static View findChildViewById(View root, int id) {
        // The root itself is never matched, even when its own id equals id; only views below its
        // children are searched.
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
