/*
 * Runnable that ignores its constructor arguments and does nothing when run.
 */
package media.render;

public final class EmptyRunnable implements Runnable {
  public EmptyRunnable(Scheduler script, int scenarioParams

  ) {
  }
  @Override
  public final void run() {
  }
}
