package app.di;

/** Marks a class that provides bindings of the graph. */
public interface ComponentModule {
}
