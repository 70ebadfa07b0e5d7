/*
 * Builds a MenuClickListener for row n and fires it at once; the cast fails unless this is a
 * SettingFragment.
 */
package base;

import app.settings.MenuClickListener;
import app.settings.SettingFragment;

/**
 * Runs the settings row with the given number.
 */
public class BaseSettingFragment extends BaseFragment {
    public void onItemClickDelegate(int n) {
        new MenuClickListener((SettingFragment) this, n).onClick(getView());
    }
}
