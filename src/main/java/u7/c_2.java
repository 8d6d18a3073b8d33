package u7;

import androidx.fragment.app.Fragment;

import app.component.AppFragmentComponent;

/** Builds a fragment component. */
public interface c_2 {
    c_2 a(Fragment fragment);

    AppFragmentComponent build();
}
