/*
 * Hilt's activity-level component. By extending the per-activity injector interfaces it gets one
 * inject method for each listed activity, and the entry-point interface lets Hilt's default
 * view-model factories reach it. Its abstract getters return the builder for child fragment
 * components, the builder for view-model components and the raw map of view-model keys.
 */
package app.component;

import app.di.AboutActivityComponent;
import app.di.AuthActivityComponent;

import di.IntroGeneratedInjector;
import di.MainGeneratedInjector;
import di.SettingsGeneratedInjector;
import di.StrategyInfoGeneratedInjector;
import di.VersionCheckGeneratedInjector;
import di.WebGeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;

/** An activity's component: injects the activities. */
public abstract class AppActivityComponent implements MainGeneratedInjector, WebGeneratedInjector,
        SettingsGeneratedInjector, StrategyInfoGeneratedInjector, VersionCheckGeneratedInjector,
        IntroGeneratedInjector, AboutActivityComponent, AuthActivityComponent, ActivityComponent,
        GeneratedComponent, DefaultViewModelFactories.ActivityEntryPoint {
    public abstract FragmentComponentBuilder getFragmentComponentBuilder();

    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

    public abstract Map getViewModelKeys();
}
