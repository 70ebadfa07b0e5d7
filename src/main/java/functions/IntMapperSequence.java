/*
 * Combines the IntMapper contract with Handle and adds no members.
 */
package functions;

import flow.Handle;

public interface IntMapperSequence<T> extends IntMapper<T>, Handle {
}
