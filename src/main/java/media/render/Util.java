/*
 * Reads the device's SDK level once, when the class first loads, and keeps it in a constant.
 */
package media.render;

import android.os.Build;

public final class Util {
  public static final int SDK_INT = Build.VERSION.SDK_INT;
}
