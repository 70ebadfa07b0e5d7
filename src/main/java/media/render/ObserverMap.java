package media.render;

import java.util.HashMap;

/** Observers by key; serves as both of a component's callbacks. */
public final class ObserverMap<K, V> extends HashMap<K, V> implements SourceCallbacks, ObserverCallback {
}
