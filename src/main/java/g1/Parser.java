package g1;

/** Made fresh by each media.render.HomeFragmentBinding.build(). */
public final class Parser {
  public final int value;

  public Parser(int value) {
    this.value = value;
  }
}
