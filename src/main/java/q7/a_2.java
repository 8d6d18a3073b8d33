package q7;

/** Lifecycle of a retained component. */
public final class a_2 {
}
