/*
 * clear calls LocalSource.clearSession, which nulls email and token and resets the trial flag to
 * false.
 */
package data;

/** Clears the stored session. */
public class AdState {
    private final LocalSource localSource;

    public AdState(LocalSource localSource) {
        this.localSource = localSource;
    }

    public void clear() {
        localSource.clearSession();
    }
}
