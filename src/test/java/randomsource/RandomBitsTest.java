package randomsource;

import static org.junit.Assert.*;

import java.util.Random;
import org.junit.Test;

/**
 * Checks that ThreadLocalRandomSource keeps one Random per thread and that nextBits draws nextInt
 * from it, and that RandomBits' shared source does the same.
 */
public class RandomBitsTest {

  @Test
  public void intsComeFromTheCallingThreadsRandom() throws Exception {
    ThreadLocalRandomSource s = new ThreadLocalRandomSource();
    Random mine = s.getRandom();
    assertSame(mine, s.getRandom());
    Random[] other = new Random[1];
    Thread t = new Thread(() -> other[0] = s.getRandom());
    t.start();
    t.join();
    assertNotSame(mine, other[0]);
    // Seeding this thread's Random with 42 makes nextBits equal the first nextInt of a fresh
    // Random(42).
    mine.setSeed(42);
    assertEquals(new Random(42).nextInt(), s.nextBits());
    ((RandomBase) RandomBits.sharedSource).getRandom().setSeed(7);
    // Reads through the shared source that was reached by cast and seeded with 7 on the line
    // before.
    assertEquals(new Random(7).nextInt(), RandomBits.Companion.nextBits());
  }
}
