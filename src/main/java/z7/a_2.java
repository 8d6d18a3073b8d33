package z7;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/** Caches a provider's first value (Dagger's DoubleCheck). */
public final class a_2 {
    private a_2() {
    }

    public static d_2 a(d_2 provider) {
        Provider<Object> cached = DoubleCheck.provider((Provider<Object>) provider);
        return cached::get;
    }
}
