/*
 * Holds one sample's bytes, its timestamp, its flag bits and its crypto info, and tests the flags
 * as bit masks.
 */
package media.render;

import java.nio.ByteBuffer;

/** A buffer that readData fills with one sample. */
public class DecoderInputBuffer {
  public ByteBuffer data;
  public long timeUs;
  /** 4: end of stream, 0x40000000: encrypted, 0x80000000: decode only. */
  public int flags;
  public final CryptoInfo cryptoInfo = new CryptoInfo();

  public DecoderInputBuffer(ByteBuffer data) {
    this.data = data;
  }

  public boolean isEndOfStream() {
    return getFlag(4);
  }

  public boolean getFlag(int flag) {
    // Every bit of flag must be set: with flags 0x40000004, getFlag(4) is true and
    // getFlag(0x80000000) is false.
    return (flags & flag) == flag;
  }

  /** The data buffer never grows, so a length it cannot take is an error. */
  public void ensureSpaceForWrite(int length) {
    // A null buffer counts as capacity 0, so any positive length throws.
    int capacity = data == null ? 0 : data.capacity();
    if (capacity < length) {
      throw new IllegalStateException("Buffer too small (" + capacity + " < " + length + ")");
    }
  }
}
