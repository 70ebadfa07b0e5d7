/*
 * Holds a period's read state: a pending reset position checked against a sentinel, the
 * discontinuity and loading-finished flags, the seek position, and sample queues kept in a
 * SparseArray under int keys.
 */
package media.render;

import android.util.SparseArray;

/** The period whose sample queues a renderer reads. */
public class MediaPeriod {
  /** Marks no pending reset. */
  public static final long TIME_UNSET = Long.MIN_VALUE + 1;

  public boolean notifyDiscontinuity;
  public long pendingResetPositionUs = TIME_UNSET;
  public final SparseArray<SampleQueue> sampleQueues = new SparseArray<>();
  public boolean loadingFinished;
  /** Samples before this time are decode-only. */
  public long lastSeekPositionUs;
  public final ChunkTracker tracker = new ChunkTracker();

  public boolean isPendingReset() {
    // TIME_UNSET is Long.MIN_VALUE + 1, so every other value, Long.MIN_VALUE included, counts as a
    // pending reset.
    return pendingResetPositionUs != TIME_UNSET;
  }
}
