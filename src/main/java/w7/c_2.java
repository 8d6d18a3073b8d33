package w7;

/** Provides the lifecycle of a retained component. */
public final class c_2 {
    private c_2() {
    }

    public static q7.a_2 a() {
        return new q7.a_2();
    }
}
