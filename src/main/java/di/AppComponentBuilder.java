/*
 * Collects the one outside input the component needs and checks it before the component is built.
 */
package di;

import app.di2.DatabaseModule;
import app.di2.NetworkModule;

/**
 * Builds the application's AppComponent. AudioApplication.onCreate hands in the DatabaseModule;
 * the NetworkModule needs nothing from outside and is made here.
 */
public final class AppComponentBuilder {
    public DatabaseModule databaseModule;

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    public AppComponentBuilder databaseModule(DatabaseModule databaseModule) {
        this.databaseModule = databaseModule;
        return this;
    }

    public AppComponent build() {
        // Fails here, when build is called, rather than later inside a factory the first time the
        // missing module is used.
        if (databaseModule == null) {
            throw new IllegalStateException("DatabaseModule must be set");
        }
        // Makes a fresh NetworkModule on each call, so two built components never share network
        // setup objects.
        return new AppComponent(databaseModule, new NetworkModule());
    }
}
