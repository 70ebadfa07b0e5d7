/*
 * Parallel fixed-size arrays describe the queued samples. One slot index gives a sample's format,
 * time, flags, size, byte offset and crypto data.
 */
package media.render;

/**
 * A ring of sample metadata: length samples are queued from relativeReadIndex on, wrapping at
 * capacity.
 */
public class SampleMetadataQueue {
  /**
   * All six arrays take their size from capacity when the object is built, so changing capacity
   * resizes every one of them.
   */
  public final int capacity = 1000;
  public final Format[] formats = new Format[capacity];
  public final long[] timesUs = new long[capacity];
  public final int[] flags = new int[capacity];
  public final int[] sizes = new int[capacity];
  public final long[] offsets = new long[capacity];
  public final CryptoData[] cryptoDatas = new CryptoData[capacity];
  public int length;
  public int relativeReadIndex;
  /** Samples read so far. */
  public int readPosition;
  /**
   * Starts at Long.MIN_VALUE, so the first dequeued timestamp always exceeds it.
   */
  public long largestDequeuedTimestampUs = Long.MIN_VALUE;
  /** The format of the newest sample written. */
  public Format upstreamFormat;

  public boolean hasNextSample() {
    return length > 0;
  }
}
