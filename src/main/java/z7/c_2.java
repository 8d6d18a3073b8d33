package z7;

import dagger.internal.Preconditions;

/** Dagger's Preconditions under the names the component uses. */
public final class c_2 {
    private c_2() {
    }

    public static <T> T b(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static <T> void a(T requirement, Class<T> clazz) {
        Preconditions.checkBuilderRequirement(requirement, clazz);
    }
}
