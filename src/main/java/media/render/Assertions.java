/*
 * Static checks that throw IllegalStateException: checkState on a false condition, and
 * checkInstanceOf on null with the type's canonical name in the message.
 */
package media.render;

public final class Assertions {

  public static void checkState(boolean expression) {
    if (!expression) {
      throw new IllegalStateException();
    }
  }

  /** Returns reference, or throws naming type when it is null. */
  public static <T> T checkInstanceOf(T reference, Class<T> type) {
    if (reference == null) {
      throw new IllegalStateException(type.getCanonicalName() + " must be set");
    }
    return reference;
  }
}
