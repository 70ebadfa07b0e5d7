package support.util;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;

import org.junit.Test;

public class StopwatchTest {

  @Test
  public void timesWhileRunning() throws Exception {
    Stopwatch w = new Stopwatch().start();
    Thread.sleep(5);
    assertTrue(w.elapsed(MILLISECONDS) >= 5);
    // four significant digits: "5.123 ms", "12.34 ms"
    assertTrue(w.toString(), w.toString().matches("[0-9.]{5} m?s"));
    Exception e = assertThrows(IllegalStateException.class, w::start);
    assertEquals("This stopwatch is already running.", e.getMessage());
    w.stop().stop();
    assertEquals(0, w.elapsed(MILLISECONDS));
    assertEquals("0.000 ns", w.toString());
    w.start();
  }
}
