package params;

/** A state's params, kept by engine.state.DefaultStateHolder. */
public class Params {
}
