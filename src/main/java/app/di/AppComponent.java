/*
 * Builder for FragmentHost: builder() starts a new empty instance, the two setters return it so
 * they chain in either order, and build checks that both are set.
 */
package app.di;

import app.di2.ActivityModule;

/**
 * Builds an activity's FragmentHost: BaseActivity.onCreate hands in the ActivityModule of the
 * activity and the application's component.
 */
public final class AppComponent {
    public ActivityModule activityModule;
    public di.AppComponent applicationComponent;

    public static AppComponent builder() {
        return new AppComponent();
    }

    public AppComponent activityModule(ActivityModule activityModule) {
        this.activityModule = activityModule;
        return this;
    }

    public AppComponent applicationComponent(di.AppComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
        return this;
    }

    public FragmentHost build() {
        // Building with either part missing throws IllegalStateException, so no host is made whose
        // getDataManager would fail later.
        if (activityModule == null || applicationComponent == null) {
            throw new IllegalStateException("ActivityModule and the application component must be set");
        }
        return new FragmentHost(activityModule, applicationComponent);
    }
}
