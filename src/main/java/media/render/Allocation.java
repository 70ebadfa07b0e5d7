/*
 * Wraps a byte array; the reference is final, but the array's contents can still be written.
 */
package media.render;

/** One block of sample bytes. */
public class Allocation {
  public final byte[] data;

  public Allocation(byte[] data) {
    this.data = data;
  }
}
