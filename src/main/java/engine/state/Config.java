package engine.state;

/** A state's config, kept by DefaultStateHolder. */
public class Config {
}
