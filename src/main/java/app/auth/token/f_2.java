package app.auth.token;

/** A token, its expiration timestamp and the response code of the request that gave it. */
public abstract class f_2 {
    public abstract f_2.b_2 b();

    public abstract String c();

    public abstract long d();

    /** Response code of a token request. */
    public enum b_2 {
        OK,
        BAD_CONFIG,
        AUTH_ERROR
    }

    public abstract static class a_2 {
        public abstract f_2.a_2 b(long expirationTimestamp);

        public abstract f_2 a();
    }
}
