package e2;

/** Made fresh by each media.render.HomeFragmentBinding.build(). */
public final class ThreadFactory {
  public final int value;

  public ThreadFactory(int value) {
    this.value = value;
  }
}
