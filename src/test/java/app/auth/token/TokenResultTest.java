/*
 * Checks TokenResult's builder and its value semantics. build must reject a missing expiration,
 * and equality, hashCode and toString must follow all three fields, nulls included.
 */
package app.auth.token;

import static org.junit.Assert.*;

import org.junit.Test;

public class TokenResultTest {
    @Test
    public void builderNeedsExpiration() {
        TokenResult.Builder builder = new TokenResult.Builder();
        builder.token = "t";
        try {
            // The token is set but the expiration is not, so build must throw; fail() runs only if
            // it doesn't.
            builder.build();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Missing required properties: tokenExpirationTimestamp", e.getMessage());
        }
        // Once the response code and expiration are set, the built result must equal one made by
        // the constructor.
        builder.responseCode = AbstractTokenResult.ResponseCode.OK;
        assertEquals(new TokenResult("t", 5L, AbstractTokenResult.ResponseCode.OK), builder.setTokenExpirationTimestamp(5L).build());
    }

    @Test
    public void equalsHashAndText() {
        TokenResult a = new TokenResult("t", 5L, AbstractTokenResult.ResponseCode.OK);
        assertEquals(a, new TokenResult("t", 5L, AbstractTokenResult.ResponseCode.OK));
        assertEquals(a.hashCode(), new TokenResult("t", 5L, AbstractTokenResult.ResponseCode.OK).hashCode());
        assertNotEquals(a, new TokenResult("t", 5L, AbstractTokenResult.ResponseCode.AUTH_ERROR));
        assertNotEquals(a, new TokenResult("t", 6L, AbstractTokenResult.ResponseCode.OK));
        assertEquals(new TokenResult(null, 1L, null), new TokenResult(null, 1L, null));
        assertNotEquals(a, new TokenResult(null, 5L, AbstractTokenResult.ResponseCode.OK));
        // the long is folded by XOR of its halves: (1 << 32 | 7) gives 6
        assertEquals(((0 ^ 1000003) * 1000003 ^ 6) * 1000003, new TokenResult(null, 1L << 32 | 7, null).hashCode());
        assertEquals("TokenResult{token=t, tokenExpirationTimestamp=5, responseCode=OK}", a.toString());
    }
}
