/*
 * Declares the calls that move a renderer between its three states and feed it streams. enable
 * takes a stream, its formats, a start position and an offset, and it can throw
 * ExoPlaybackException, as can resetPosition.
 */
package media.render;

/**
 * A renderer of one track type, moved through states 0 (disabled), 1 (enabled) and 2 (started).
 */
public interface Renderer {

  void setIndex(int index);

  Renderer asRenderer();

  int getTrackType();

  int getState();

  void enable(SampleStream stream, Format[] formats, StreamHolder streamHolder, long positionUs,
      boolean joining, long offsetUs) throws ExoPlaybackException;

  void start();

  void replaceStream(Format[] formats, StreamHolder streamHolder, long offsetUs);

  MediaClock getMediaClock();

  StreamHolder getStreamHolder();

  boolean isReady();

  void setStreamFinal();

  boolean isStreamFinal();

  void resetPosition(long positionUs) throws ExoPlaybackException;

  void stop();

  void disable();

  void reset();
}
