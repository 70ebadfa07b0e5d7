package app.auth.token;

import static org.junit.Assert.*;

import org.junit.Test;

public class TokenResultTest {
    @Test
    public void builderNeedsExpiration() {
        TokenResult.Builder builder = new TokenResult.Builder();
        builder.token = "t";
        try {
            builder.a();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Missing required properties: tokenExpirationTimestamp", e.getMessage());
        }
        builder.responseCode = f_2.b_2.OK;
        assertEquals(new TokenResult("t", 5L, f_2.b_2.OK), builder.b(5L).a());
    }

    @Test
    public void equalsHashAndText() {
        TokenResult a = new TokenResult("t", 5L, f_2.b_2.OK);
        assertEquals(a, new TokenResult("t", 5L, f_2.b_2.OK));
        assertEquals(a.hashCode(), new TokenResult("t", 5L, f_2.b_2.OK).hashCode());
        assertNotEquals(a, new TokenResult("t", 5L, f_2.b_2.AUTH_ERROR));
        assertNotEquals(a, new TokenResult("t", 6L, f_2.b_2.OK));
        assertEquals(new TokenResult(null, 1L, null), new TokenResult(null, 1L, null));
        assertNotEquals(a, new TokenResult(null, 5L, f_2.b_2.OK));
        // the long is folded by XOR of its halves: (1 << 32 | 7) gives 6
        assertEquals(((0 ^ 1000003) * 1000003 ^ 6) * 1000003, new TokenResult(null, 1L << 32 | 7, null).hashCode());
        assertEquals("TokenResult{token=t, tokenExpirationTimestamp=5, responseCode=OK}", a.toString());
    }
}
