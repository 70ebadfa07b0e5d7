/*
 * A fragment whose launcher just calls the inherited requestStoragePermissions. Its request code
 * is the same constant HomeFragment uses.
 */
package permission;

import base.BaseFragment;

import statusui.HomeFragment;

/** Asks for the storage permissions; its allow click is ClickListener kind 3. */
public class PermissionPrompt extends BaseFragment {
    public final PermissionLauncher permissionLauncher = new PermissionLauncher();

    public static final class Constants {
        // The app's storage permission request code, which requestStoragePermissions uses.
        public static final int REQUEST_CODE = HomeFragment.REQUEST_CODE_STATUS_PERMISSION;
    }

    /**
     * This inner class is non-static, so each launcher is tied to the prompt that created it.
     */
    public final class PermissionLauncher {
        public void launch() {
            requestStoragePermissions();
        }
    }
}
