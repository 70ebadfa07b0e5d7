/*
 * Declares only the read side of a token result and a builder whose one setter is the expiration
 * timestamp before build(). Subclasses supply the storage for the token, the timestamp and the
 * response code.
 */
package app.auth.token;

/** A token, its expiration timestamp and the response code of the request that gave it. */
public abstract class AbstractTokenResult {
    public abstract ResponseCode getResponseCode();

    public abstract String getToken();

    public abstract long getTokenExpirationTimestamp();

    /** Response code of a token request. */
    public enum ResponseCode {
        OK,
        BAD_CONFIG,
        AUTH_ERROR
    }

    public abstract static class Builder {
        public abstract Builder setTokenExpirationTimestamp(long expirationTimestamp);

        public abstract AbstractTokenResult build();
    }
}
