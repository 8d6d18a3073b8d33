package app.component;

import com.jaldalia.forexstrategies.MainApp;

import java.util.Set;

/** The application's component. */
public abstract class AppSingletonComponent {
    public abstract void injectApp(MainApp mainApp);

    public abstract Set getDisableFragmentGetContextFix();

    public abstract u7.b_2 retainedBuilder();

    public abstract u7.d_2 serviceBuilder();
}
