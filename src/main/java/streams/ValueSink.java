package streams;

/** Parent of functions.Predicate. */
public interface ValueSink<T> {
}
