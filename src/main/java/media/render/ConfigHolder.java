package media.render;

/** A part that HomeFragmentBinding.build() requires. */
public class ConfigHolder {
}
