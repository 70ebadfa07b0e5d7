/*
 * Returns the Random that randomStorage yields for the calling thread, cast from the storage's
 * get() result.
 */
package randomsource;

import java.util.Random;

public final class ThreadLocalRandomSource extends RandomBase {
    // Holds one Random per thread
    public final RandomStorage randomStorage = new RandomStorage();

    @Override
    public Random getRandom() {
        return (Random) this.randomStorage.get();
    }
}
