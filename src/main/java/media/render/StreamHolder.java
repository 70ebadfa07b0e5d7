/*
 * A mutable pointer from a renderer to one queue of one period.
 */
package media.render;

/** Which track of which media period a renderer reads. */
public class StreamHolder {
  public MediaPeriod host;
  /** Index into host.sampleQueues. */
  public int track;
}
