package media.render;

/** A renderer's own playback clock. */
public interface MediaClock {
}
