package z7;

import java.util.Map;

/** Keeps a view-model map keyed by class name. */
public final class b_2 {
    private b_2() {
    }

    public static Map a(Map map) {
        return map;
    }
}
