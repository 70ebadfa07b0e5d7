/*
 * An immutable holder of one int, set at construction.
 */
package media.render;

/** Made fresh by each HomeFragmentBinding.build(). */
public final class ThreadFactory {
  public final int value;

  public ThreadFactory(int value) {
    this.value = value;
  }
}
