/*
 * Stores one mutable index, set through setLastLoadedChunkIndex or written directly.
 */
package media.render;

/** Tracks the index of the last chunk loaded. */
public class ChunkTracker {
  public int lastLoadedChunkIndex;

  public void setLastLoadedChunkIndex(int index) {
    lastLoadedChunkIndex = index;
  }
}
