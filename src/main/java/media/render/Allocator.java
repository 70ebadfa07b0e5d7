/*
 * release takes back a single Allocation; handing allocations out is left to implementations.
 */
package media.render;

/** Hands out allocations and takes them back. */
public interface Allocator {
  void release(Allocation allocation);
}
