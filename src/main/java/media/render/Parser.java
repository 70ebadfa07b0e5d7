/*
 * An immutable holder of one int, fixed at construction.
 */
package media.render;

/** Made fresh by each HomeFragmentBinding.build(). */
public final class Parser {
  public final int value;

  public Parser(int value) {
    this.value = value;
  }
}
