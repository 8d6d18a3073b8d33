/*
 * Reads through LocalSource.isTrial on each call, which checks for a non-empty stored token before
 * the trial flag.
 */
package consent;

import data.LocalSource;

/** True while the signed-in account is a trial one; false when nobody is signed in. */
public class ConsentChecker {
    private final LocalSource localSource;

    public ConsentChecker(LocalSource localSource) {
        this.localSource = localSource;
    }

    public boolean isTrial() {
        return localSource.isTrial();
    }
}
