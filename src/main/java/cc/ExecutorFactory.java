package cc;

/** Made fresh by each media.render.HomeFragmentBinding.build(). */
public final class ExecutorFactory {
  public final int value;

  public ExecutorFactory(int value) {
    this.value = value;
  }
}
