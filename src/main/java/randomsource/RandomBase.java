/*
 * Subclasses supply a Random, and nextBits returns that Random's nextInt, a full 32 random bits.
 */
package randomsource;

import java.util.Random;

/** RandomBits answered from a java.util.Random. */
public abstract class RandomBase extends RandomBits {

    public abstract Random getRandom();

    @Override
    public int nextBits() {
        return getRandom().nextInt();
    }
}
