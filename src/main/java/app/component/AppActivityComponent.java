package app.component;

import app.di.AboutActivityComponent;
import app.di.AuthActivityComponent;

import di.IntroGeneratedInjector;
import di.MainGeneratedInjector;
import di.SettingsGeneratedInjector;
import di.StrategyInfoGeneratedInjector;
import di.VersionCheckGeneratedInjector;
import di.WebGeneratedInjector;

import java.util.Map;

/** An activity's component: injects the activities. */
public abstract class AppActivityComponent implements MainGeneratedInjector, WebGeneratedInjector,
        SettingsGeneratedInjector, StrategyInfoGeneratedInjector, VersionCheckGeneratedInjector,
        IntroGeneratedInjector, AboutActivityComponent, AuthActivityComponent {
    public abstract u7.c_2 getFragmentComponentBuilder();

    public abstract v7.a_2.c_2 getHiltFactory();

    public abstract u7.e_2 getViewModelComponentBuilder();

    public abstract Map getHiltViewModelMap();
}
