/*
 * Passes an already built AppComponent on to the playback service. The builder only carries the
 * component through, and inject sets the service's data callback to the component's cached
 * DataStore, so the service and the activities use one instance.
 */
package di;

import com.elnelin.framework.service.MediaService;

import app.service.MediaServiceInjector;

/**
 * The playback service's injector (MediaService.onCreate): built on the application's component,
 * it hands the service the app's DataStore.
 */
public final class ComponentFactory {
    public final AppComponent appComponent;

    /**
     * No null check: a factory built without a component throws NullPointerException the first
     * time inject is called.
     */
    public ComponentFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(MediaService service) {
        MediaServiceInjector.setCallback(service, appComponent.getDataManager());
    }

    public static final class Builder {
        public AppComponent appComponent;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public ComponentFactory build() {
            return new ComponentFactory(appComponent);
        }
    }
}
