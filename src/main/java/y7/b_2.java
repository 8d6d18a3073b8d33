package y7;

/** Owns a generated component. */
public interface b_2 {
    Object g();
}
