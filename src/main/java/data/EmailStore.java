/*
 * Reads the email through LocalSource on every call; nothing is cached here.
 */
package data;

/** The signed-in account's email. */
public class EmailStore {
    private final LocalSource localSource;

    public EmailStore(LocalSource localSource) {
        this.localSource = localSource;
    }

    public String getEmail() {
        return localSource.getEmail();
    }
}
