package app.component;

/** Lives as long as an activity's retained state. */
public abstract class AppRetainedComponent {
    public abstract q7.a_2 getScope();

    public abstract u7.a_2 activityBuilder();
}
