/*
 * Throws IllegalStateException with the given message whenever the checked condition is false.
 */
package media.render;

public final class StateChecks {

  public static void checkState(boolean expression, String message) {
    if (!expression) {
      throw new IllegalStateException(message);
    }
  }
}
