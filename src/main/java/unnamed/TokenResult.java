/*
 * Value object holding a token, its expiration timestamp and a response code. equals and hashCode
 * treat a response code of 0 as absent, and toString prints codes 1, 2 and 3 by name.
 */
package unnamed;

public final class TokenResult {
    public final int responseCode;
    public final String token;
    public final long tokenExpirationTimestamp;

    public TokenResult(long tokenExpirationTimestamp, String token, int responseCode) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.responseCode = responseCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TokenResult) {
            TokenResult tokenResult = (TokenResult) obj;
            String token = this.token;
            String otherToken = tokenResult.token;
            // A null token equals only another null token.
            if (token != null ? token.equals(otherToken) : otherToken == null) {
                if (this.tokenExpirationTimestamp == tokenResult.tokenExpirationTimestamp) {
                    int otherCode = tokenResult.responseCode;
                    int code = this.responseCode;
                    // A code of 0 equals only 0. Non-zero codes are compared with Utils.sameValue.
                    if (code != 0 ? Utils.sameValue(code, otherCode) : otherCode == 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String token = this.token;
        int hashCode = token == null ? 0 : token.hashCode();
        long timestamp = this.tokenExpirationTimestamp;
        // The timestamp is folded to an int by XOR-ing its high and low halves. Example: (1L <<
        // 32) | 5 gives 1 ^ 5 = 4.
        int hash = (((hashCode ^ 1000003) * 1000003) ^ ((int) (timestamp ^ (timestamp >>> 32)))) * 1000003;
        int code = this.responseCode;
        // A code of 0 adds 0 to the hash, matching how equals treats 0.
        return hash ^ (code != 0 ? Utils.valueHash(code) : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("TokenResult{token=");
        sb.append(this.token);
        sb.append(", tokenExpirationTimestamp=");
        sb.append(this.tokenExpirationTimestamp);
        sb.append(", responseCode=");
        int code = this.responseCode;
        // 1 prints OK, 2 prints BAD_CONFIG and 3 prints AUTH_ERROR. 0 and any other value print
        // "null".
        sb.append(code != 1 ? code != 2 ? code != 3 ? "null" : "AUTH_ERROR" : "BAD_CONFIG" : "OK");
        sb.append("}");
        return sb.toString();
    }
}
