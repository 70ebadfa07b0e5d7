/*
 * Abstract source of random ints, where subclasses supply nextBits(). One shared source is taken
 * from the platform support when the class loads. The nested Companion looks that source up on
 * each nextBits() call rather than holding its own state.
 */
package randomsource;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import platform.PlatformSupport;

public abstract class RandomBits {
    public static final Companion Companion = new Companion(null);
    public static final RandomBits sharedSource = PlatformSupport.INSTANCE.defaultRandom();

    public abstract int nextBits();

    // Delegates to the shared platform source
    public static final class Companion extends RandomBits implements Serializable {

        public Companion(DefaultConstructorMarker marker) {
        }

        @Override
        public int nextBits() {
            return RandomBits.sharedSource.nextBits();
        }
    }
}
