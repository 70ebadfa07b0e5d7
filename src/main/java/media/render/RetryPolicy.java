/*
 * An immutable wrapper around one int value.
 */
package media.render;

/** Made fresh by each HomeFragmentBinding.build(). */
public final class RetryPolicy {
  public final int value;

  public RetryPolicy(int value) {
    this.value = value;
  }
}
