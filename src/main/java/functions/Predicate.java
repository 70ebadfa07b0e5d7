/*
 * ValueSink that also answers a boolean test for each value.
 */
package functions;

import streams.ValueSink;

public interface Predicate<T> extends ValueSink<T> {
    boolean test(T t);
}
