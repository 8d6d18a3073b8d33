package q7;

/** Lifecycle of a view-model component. */
public final class c_2 {
}
