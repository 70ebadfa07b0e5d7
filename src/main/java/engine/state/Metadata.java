package engine.state;

/** A state's metadata, kept by DefaultStateHolder. */
public class Metadata {
}
