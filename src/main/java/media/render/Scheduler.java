package media.render;

/** Given to HomeFragmentBinding's context constructor and to EmptyRunnable. */
public class Scheduler {
}
