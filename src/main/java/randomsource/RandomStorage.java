/*
 * A ThreadLocal whose first get on each thread creates that thread's own Random.
 */
package randomsource;

import java.util.Random;

/** Gives each thread its own Random, made on the thread's first get(). */
public final class RandomStorage extends ThreadLocal<Random> {
    @Override
    protected Random initialValue() {
        return new Random();
    }
}
