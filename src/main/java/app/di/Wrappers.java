/*
 * Passes provided values through Dagger's checkNotNullFromProvides, which throws on null.
 */
package app.di;

import dagger.internal.Preconditions;

public final class Wrappers {
    private Wrappers() {
    }

    public static Object checkNotNull(Object reference) {
        return Preconditions.checkNotNullFromProvides(reference);
    }
}
