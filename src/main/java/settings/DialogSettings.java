/*
 * Mutable dialog window values. Boxed fields start null while int fields start at 0, so only the
 * boxed fields can tell "unset" apart from zero.
 */
package settings;

/** Window settings of a dialog, filled by the dialog providers. */
public final class DialogSettings {
   public Float alpha;
   public Float dimAmount;
   public int height;
   public int width;
   public int gravity;
   public int flags;
   public Integer layoutWidth;
   public Integer layoutHeight;
   public Boolean cancelable;
   public Boolean canceledOnTouchOutside;
   public Boolean focusable;
}
