/*
 * Delegates to LocalSource.isPurchased, which reads the purchased flag with false as its default
 * and checks no session.
 */
package data;

/** Whether the app was bought: a stored flag no app code sets, so unpaid. */
public class PurchaseState {
    private final LocalSource localSource;

    public PurchaseState(LocalSource localSource) {
        this.localSource = localSource;
    }

    public boolean isPurchased() {
        return localSource.isPurchased();
    }
}
