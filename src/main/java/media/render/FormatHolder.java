/*
 * A single public field; it stays null until a caller writes a format into it.
 */
package media.render;

/** Receives the format that readData reports. */
public class FormatHolder {
  public Format format;
}
