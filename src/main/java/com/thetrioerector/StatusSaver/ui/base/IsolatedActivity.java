/*
 * Reads the IsolatedBundle extra from the launching intent and takes a fragment Class from it. The
 * fragment is built through the fragment factory and added over the whole content area, with the
 * nested bundle as its arguments.
 */
package com.thetrioerector.StatusSaver.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Shows alone the fragment class, with its arguments, that UiUtils.startIsolatedFragment packs.
 */
public final class IsolatedActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restart the fragment manager brings the fragment back itself.
        if (savedInstanceState != null) {
            return;
        }
        Bundle isolatedBundle = getIntent().getBundleExtra("IsolatedBundle");
        Class<?> fragmentClass = (Class<?>) isolatedBundle.getSerializable("IsolatedActivity");
        // The factory instantiates by class name, so the packed class has to be constructible that
        // way.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), fragmentClass.getName());
        fragment.setArguments(isolatedBundle.getBundle("IsolatedBundleForNextFragment"));
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
