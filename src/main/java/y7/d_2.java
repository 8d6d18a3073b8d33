package y7;

/** Unchecked cast. */
public final class d_2 {
    private d_2() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T a(Object instance) {
        return (T) instance;
    }
}
