/*
 * Holds the result of a token request in three final fields and gives it value semantics. The
 * accessors return the fields, equals and hashCode cover all three, and toString prints them. The
 * nested Builder gathers the same three values in mutable public fields and creates a TokenResult
 * in build, which requires only the expiration timestamp.
 */
package app.auth.token;

/**
 * Immutable value of a token, its expiration timestamp and a response code. Equality accepts any
 * AbstractTokenResult and compares through its accessors, not only other TokenResult instances.
 */
public final class TokenResult extends AbstractTokenResult {
    public final String token;
    public final long expirationTimestamp;
    public final ResponseCode responseCode;

    /**
     * No argument is checked, so token and responseCode may be null; equals, hashCode and toString
     * all treat null as an ordinary value.
     */
    public TokenResult(String token, long expirationTimestamp, ResponseCode responseCode) {
        this.token = token;
        this.expirationTimestamp = expirationTimestamp;
        this.responseCode = responseCode;
    }

    @Override
    public ResponseCode getResponseCode() {
        return this.responseCode;
    }

    @Override
    public String getToken() {
        return this.token;
    }

    @Override
    public long getTokenExpirationTimestamp() {
        return this.expirationTimestamp;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof AbstractTokenResult) {
            AbstractTokenResult that = (AbstractTokenResult) other;
            String token = this.token;
            // Two null tokens are equal, but a null token and a non-null token are not. The
            // timestamp is compared only after the tokens match.
            boolean tokensEqual = token == null ? that.getToken() == null : token.equals(that.getToken());
            if (tokensEqual && this.expirationTimestamp == that.getTokenExpirationTimestamp()) {
                ResponseCode code = this.responseCode;
                ResponseCode otherCode = that.getResponseCode();
                boolean codesEqual = code == null ? otherCode == null : code.equals(otherCode);
                if (codesEqual) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        String token = this.token;
        int tokenHash = token == null ? 0 : token.hashCode();
        // Fields are combined in order by XOR with the running value and a multiply by 1000003, so
        // two TokenResults with equal fields get equal hashes.
        int firstHash = (tokenHash ^ 0xF4243) * 1000003;
        long timestamp = this.expirationTimestamp;
        // The long is folded to an int by XORing its high and low 32 bits, as Long.hashCode does;
        // for example, 0x100000001 folds to 0.
        int secondHash = (firstHash ^ (int)(timestamp ^ timestamp >>> 32)) * 1000003;
        ResponseCode code = this.responseCode;
        int codeHash = code != null ? code.hashCode() : 0;
        return codeHash ^ secondHash;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("TokenResult{token=");
        stringBuilder.append(this.token);
        stringBuilder.append(", tokenExpirationTimestamp=");
        stringBuilder.append(this.expirationTimestamp);
        stringBuilder.append(", responseCode=");
        stringBuilder.append(this.responseCode);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    public static final class Builder
    extends AbstractTokenResult.Builder {
        public String token;
        /**
         * Boxed so that an unset timestamp can be told apart from zero; build rejects it while it
         * is still null.
         */
        public Long expirationTimestamp;
        public ResponseCode responseCode;

        @Override
        public AbstractTokenResult.Builder setTokenExpirationTimestamp(long expirationTimestamp) {
            this.expirationTimestamp = expirationTimestamp;
            return this;
        }

        @Override
        public AbstractTokenResult build() {
            String missing = "";
            if (this.expirationTimestamp == null) {
                missing = missing + " tokenExpirationTimestamp";
            }
            if (!missing.isEmpty()) {
                // Thrown only when setTokenExpirationTimestamp was never called; token and
                // responseCode may still be null at this point.
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new TokenResult(this.token, this.expirationTimestamp, this.responseCode);
        }
    }
}
