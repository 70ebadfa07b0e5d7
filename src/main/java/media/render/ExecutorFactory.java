/*
 * Carries one int that is fixed at construction.
 */
package media.render;

/** Made fresh by each HomeFragmentBinding.build(). */
public final class ExecutorFactory {
  public final int value;

  public ExecutorFactory(int value) {
    this.value = value;
  }
}
