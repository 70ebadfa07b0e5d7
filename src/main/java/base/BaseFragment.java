/*
 * Gives every app fragment a PrefsStore built when it attaches, a logging hook, short toasts, and
 * checks and a request for the two storage permissions. The helpers that call requireContext work
 * only while the fragment is attached. The permission result comes back under HomeFragment's
 * status request code whichever fragment asked, so the fragment's onRequestPermissionsResult has
 * to match that code.
 */
package base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.ui.PrefsStore;

import statusui.HomeFragment;

/**
 * The app's fragments: their preferences, events, toasts and the storage permissions.
 */
public class BaseFragment extends Fragment {
    public PrefsStore prefsStore;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each attach builds a new store; prefsStore stays null until the first onAttach.
        this.prefsStore = new PrefsStore(context);
    }

    // The app's events go to the Android log.
    public void logEvent(String name, Bundle bundle) {
        Log.i("Event", name + " " + bundle);
    }

    public void showToast(String text) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show();
    }

    public boolean hasReadPermission() {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasWritePermission() {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestStoragePermissions() {
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                HomeFragment.REQUEST_CODE_STATUS_PERMISSION);
    }

    public void clearViewCache() {
    }
}
