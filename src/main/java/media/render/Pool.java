/*
 * Wraps a single int value that never changes after construction.
 */
package media.render;

/** Made fresh by each HomeFragmentBinding.build(). */
public final class Pool {
  public final int value;

  public Pool(int value) {
    this.value = value;
  }
}
