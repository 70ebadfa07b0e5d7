/*
 * A singleton whose defaultRandom builds a new ThreadLocalRandomSource on every call.
 */
package platform;

import randomsource.RandomBits;
import randomsource.ThreadLocalRandomSource;

/** What the platform supplies by default. */
public final class PlatformSupport {
    public static final PlatformSupport INSTANCE = new PlatformSupport();

    public RandomBits defaultRandom() {
        return new ThreadLocalRandomSource();
    }
}
