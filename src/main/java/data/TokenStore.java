/*
 * Reads the token through LocalSource on every call; nothing is cached here.
 */
package data;

/** The signed-in account's token. */
public class TokenStore {
    private final LocalSource localSource;

    public TokenStore(LocalSource localSource) {
        this.localSource = localSource;
    }

    public String getToken() {
        return localSource.getToken();
    }
}
