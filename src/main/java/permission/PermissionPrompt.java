package permission;

import android.Manifest;

import androidx.fragment.app.Fragment;

/** Asks for the storage permissions; its allow click is ClickListener kind 3. */
public class PermissionPrompt extends Fragment {
    public final PermissionLauncher permissionLauncher = new PermissionLauncher();

    public static final class Constants {
        // The app's storage permission request code.
        public static final int REQUEST_CODE = 1111;
    }

    public final class PermissionLauncher {
        @SuppressWarnings("deprecation")
        public void launch() {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_CODE);
        }
    }
}
