/*
 * An empty fragment for the about screen; it declares only a constant.
 */
package about;

import androidx.fragment.app.Fragment;

/** The about screen; its back click is ClickListener kind 6. */
public class AboutFragment extends Fragment {
    public static final int DEFAULT_POSITION = 0;
}
