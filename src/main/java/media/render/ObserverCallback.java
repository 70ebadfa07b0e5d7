package media.render;

/** The handler a component notifies its observers through. */
public interface ObserverCallback {
}
