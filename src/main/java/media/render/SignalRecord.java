/*
 * An immutable pair of a request status code and a timestamp, read through its two getters.
 */
package media.render;

/** One signal request: its status (2: succeeded) and when it was last made. */
public class SignalRecord {
  public final int status;
  public final long lastRequestTime;

  public SignalRecord(int status, long lastRequestTime) {
    this.status = status;
    this.lastRequestTime = lastRequestTime;
  }

  public int getStatus() {
    return status;
  }

  public long getLastRequestTime() {
    return lastRequestTime;
  }
}
