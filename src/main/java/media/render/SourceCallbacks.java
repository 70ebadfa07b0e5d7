package media.render;

/** The callbacks a component reports its sources to. */
public interface SourceCallbacks {
}
