package u7;

import androidx.lifecycle.SavedStateHandle;

import app.component.AppViewModelComponent;

/** Builds a view-model component. */
public interface e_2 {
    e_2 a(SavedStateHandle savedStateHandle);

    e_2 b(q7.c_2 viewModelLifecycle);

    AppViewModelComponent build();
}
