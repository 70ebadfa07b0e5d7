/*
 * A fragment that inflates a layout with a title view and a WebView, then shows the title and
 * loads the URL taken from its arguments.
 */
package webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import base.BaseFragment;

import com.thetrioerector.StatusSaver.R;

/**
 * Shows the page at the "WebViewURL" argument under the "WebViewTitle" argument.
 */
public final class WebViewFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_web_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments.
        Bundle arguments = requireArguments();
        ((TextView) view.findViewById(R.id.textViewTitle)).setText(arguments.getString("WebViewTitle"));
        ((WebView) view.findViewById(R.id.webView)).loadUrl(arguments.getString("WebViewURL"));
    }
}
