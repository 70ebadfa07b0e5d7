package media.render;

/** Owns the WebView that HomeFragmentBinding's web constructor is given. */
public class WebViewOwner {
}
