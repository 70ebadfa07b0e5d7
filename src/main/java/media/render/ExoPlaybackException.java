package media.render;

/** Thrown when playback fails. */
public class ExoPlaybackException extends Exception {
}
