package media.render;

/** What a ComponentBuilder builds. */
public interface Component {
}
