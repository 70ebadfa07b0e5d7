package functions;

/** Parent of IntMapper. */
public interface Transformer<T> {
}
