package v7;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.component.AppActivityComponent;

import java.util.Map;

/** View-model factories of the activities. */
public final class a_2 {
    private a_2() {
    }

    /** Builds the view models the activity component lists; hands every other class to delegate. */
    public static ViewModelProvider.Factory a(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        AppActivityComponent component = (AppActivityComponent) ((y7.b_2) activity).g();
        return component.getHiltFactory().a(delegate);
    }

    /** Pairs the activity's view-model keys with a view-model component builder. */
    public static final class c_2 {
        private final Map keys;
        private final u7.e_2 builder;

        c_2(Map keys, u7.e_2 builder) {
            this.keys = keys;
            this.builder = builder;
        }

        ViewModelProvider.Factory a(final ViewModelProvider.Factory delegate) {
            return new ViewModelProvider.Factory() {
                @Override
                public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
                    String name = modelClass.getName();
                    if (!keys.containsKey(name)) {
                        return delegate.create(modelClass, extras);
                    }
                    Map factories = builder.a(SavedStateHandleSupport.createSavedStateHandle(extras))
                            .b(new q7.c_2()).build().getViewModelFactories();
                    return modelClass.cast(((z7.d_2) factories.get(name)).get());
                }
            };
        }
    }
}
