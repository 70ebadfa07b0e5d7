/*
 * One link in a chain of sample-data nodes; endPosition is fixed at construction as start plus
 * length, so 100 and 64 give 164.
 */
package media.render;

/** The bytes [startPosition, endPosition) of the sample data, held by allocation. */
public class AllocationNode {
  public final long startPosition;
  public final long endPosition;
  public Allocation allocation;
  public AllocationNode next;

  public AllocationNode(long startPosition, int allocationLength) {
    this.startPosition = startPosition;
    this.endPosition = startPosition + allocationLength;
  }
}
