/*
 * Callback interface for numbered events with a time value and an optional string.
 */
package media.render;

public interface EventListener {

  void onEvent(int message, long eventTime);

  void onEventWithMessage(int event, long info, String listener);

}
