package v7;

import java.util.Map;

/** Makes an activity's view-model factory factory. */
public final class b_2 {
    private b_2() {
    }

    public static a_2.c_2 a(Map keys, u7.e_2 builder) {
        return new a_2.c_2(keys, builder);
    }
}
