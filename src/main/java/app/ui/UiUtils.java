/*
 * Small helpers for starting activities, logging errors and showing or hiding views.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import base.BaseFragment;

import com.thetrioerector.StatusSaver.ui.base.IsolatedActivity;

import kotlin.jvm.internal.Reflection;

public final class UiUtils {
    public static final void startIsolatedFragment(Context context, BaseFragment fragment, Bundle fragmentBundle) {
        Bundle isolatedBundle = new Bundle();
        if (fragmentBundle != null) {
            isolatedBundle.putBundle("IsolatedBundleForNextFragment", fragmentBundle);
        }
        Intent intent = new Intent(context, IsolatedActivity.class);
        // Only the fragment's class is stored, not the instance, so state set on the passed object
        // does not travel. Arguments travel in the nested bundle, which is omitted when
        // fragmentBundle is null.
        isolatedBundle.putSerializable("IsolatedActivity", fragment.getClass());
        intent.putExtra("IsolatedBundle", isolatedBundle);
        context.startActivity(intent);
    }

    public static final <T> void logError(Fragment activity, T value) {
        // The tag is the fragment's simple class name; a null value is logged as "null".
        Log.e(Reflection.getOrCreateKotlinClass(activity.getClass()).getSimpleName(), String.valueOf(value));
    }

    public static final void openUrl(Context context, String url) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        // Throws ActivityNotFoundException when no app handles the VIEW intent, and nothing here
        // catches it.
        context.startActivity(intent);
    }

    public static final void hideView(View view) {
        // 8 is View.GONE, which also frees the view's layout space; the 0 in showView is
        // View.VISIBLE.
        view.setVisibility(8);
    }

    public static final void showView(View view) {
        view.setVisibility(0);
    }
}
