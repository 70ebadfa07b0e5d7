/*
 * A reusable byte buffer with a read cursor: reset rewinds it, and each read method consumes bytes
 * from position, most significant byte first.
 */
package media.render;

/** A byte array read big-endian from a position. */
public class ParsableByteArray {
  public byte[] data = new byte[0];
  public int position;

  /** Makes room for at least limit bytes and reads from the start again. */
  public void reset(int limit) {
    // The array only ever grows, so a smaller limit keeps the old array and its old contents.
    if (data.length < limit) {
      data = new byte[limit];
    }
    position = 0;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public int readUnsignedShort() {
    return (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
  }

  /**
   * Bytes FF 00 00 00 give -16777216, so values of 2^31 and up come out negative.
   */
  public int readUnsignedIntToInt() {
    return (data[position++] & 0xFF) << 24 | (data[position++] & 0xFF) << 16
        | (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
  }
}
