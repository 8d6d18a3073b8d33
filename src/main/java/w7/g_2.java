package w7;

import androidx.lifecycle.viewmodel.CreationExtras;

/** Holds the creation extras an activity hands to its retained component. */
public final class g_2 {
    private CreationExtras extras;

    public boolean b() {
        return extras == null;
    }

    public void c(CreationExtras extras) {
        this.extras = extras;
    }

    public void a() {
        extras = null;
    }
}
