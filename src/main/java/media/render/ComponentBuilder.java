/*
 * Both setters return the builder, so calls chain before build.
 */
package media.render;

/** Collects a component's parts, then builds it. */
public interface ComponentBuilder {

  Component build();

  ComponentBuilder setCallbacks(SourceCallbacks callback);

  ComponentBuilder setHandler(ObserverCallback callback);
}
