package z7;

import dagger.internal.Provider;

/** A provider of one binding of the graph. */
public interface d_2 extends Provider<Object> {
    @Override
    Object get();
}
