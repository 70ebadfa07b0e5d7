/*
 * Transformer that maps one int operand to an int result.
 */
package functions;

public interface IntMapper<T> extends Transformer<T> {
    int map(int operand);
}
