/*
 * Reads sample bytes from a linked chain of allocation nodes, where each node covers
 * [startPosition, endPosition) of one absolute byte stream. Reading only ever moves
 * readAllocationNode forward and hands every node it passes back to the allocator. Bytes before
 * the current read node therefore cannot be read again.
 */
package media.render;

/** Queued samples: their metadata, and their bytes in a chain of allocation nodes. */
public class SampleQueue {
  public final SampleMetadataQueue metadataQueue = new SampleMetadataQueue();
  public Format downstreamFormat;
  public final SampleExtrasHolder extrasHolder = new SampleExtrasHolder();
  public final ParsableByteArray scratch = new ParsableByteArray();
  public final Allocator allocator;
  /** The node holding the read position. */
  public AllocationNode readAllocationNode;

  public SampleQueue(Allocator allocator, AllocationNode firstNode) {
    this.allocator = allocator;
    this.readAllocationNode = firstNode;
  }

  /** Copies length bytes from absolutePosition into target, across nodes as needed. */
  public void readData(long absolutePosition, byte[] target, int length) {
    advanceReadTo(absolutePosition);
    int remaining = length;
    while (remaining > 0) {
      // Example: node [0,100), reading 30 bytes from 90. It copies 10 bytes into target[0],
      // advances, then copies 20 bytes from offset 0 of the next node into target[10].
      int toCopy = Math.min(remaining, (int) (readAllocationNode.endPosition - absolutePosition));
      System.arraycopy(readAllocationNode.allocation.data,
          (int) (absolutePosition - readAllocationNode.startPosition), target, length - remaining, toCopy);
      remaining -= toCopy;
      absolutePosition += toCopy;
      // A read that ends exactly at a node's end releases that node as well, so the next node must
      // already be linked.
      advanceReadTo(absolutePosition);
    }
  }

  /**
   * Moves the read node to the one holding absolutePosition. Nodes passed are fully read, so their
   * allocations go back to the allocator.
   */
  public void advanceReadTo(long absolutePosition) {
    while (absolutePosition >= readAllocationNode.endPosition) {
      allocator.release(readAllocationNode.allocation);
      readAllocationNode.allocation = null;
      readAllocationNode = readAllocationNode.next;
    }
  }
}
