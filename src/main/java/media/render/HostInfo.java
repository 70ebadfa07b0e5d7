package media.render;

/** Given to HomeFragmentBinding's context constructor. */
public class HostInfo {
}
