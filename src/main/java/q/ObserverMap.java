package q;

import java.util.HashMap;

import media.render.ObserverCallback;
import media.render.SourceCallbacks;

/** Observers by key; serves as both of a component's callbacks. */
public final class ObserverMap<K, V> extends HashMap<K, V> implements SourceCallbacks, ObserverCallback {
}
