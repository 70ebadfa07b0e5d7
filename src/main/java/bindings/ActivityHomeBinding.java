/*
 * Finds the home screen's filter view and three tab text views by id, once, in an inflated
 * activity_home root, and keeps them as final fields. inflate builds the layout with no parent, so
 * the root gets its layout params only when setContentView attaches it.
 */
package bindings;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.thetrioerector.StatusSaver.R;

/**
 * The views of activity_home: the filter, the fragment container and the three tabs.
 */
public final class ActivityHomeBinding {
    public final LinearLayout root;
    public final AppCompatTextView textViewFilter;
    public final AppCompatTextView textViewHome;
    public final AppCompatTextView textViewSaved;
    public final AppCompatTextView textViewSetting;

    public ActivityHomeBinding(LinearLayout root) {
        this.root = root;
        this.textViewFilter = root.findViewById(R.id.textViewFilter);
        this.textViewHome = root.findViewById(R.id.textViewHome);
        this.textViewSaved = root.findViewById(R.id.textViewSaved);
        this.textViewSetting = root.findViewById(R.id.textViewSetting);
    }

    public static ActivityHomeBinding inflate(LayoutInflater inflater) {
        // The cast holds only while activity_home's root element is a LinearLayout.
        return new ActivityHomeBinding((LinearLayout) inflater.inflate(R.layout.activity_home, null, false));
    }
}
