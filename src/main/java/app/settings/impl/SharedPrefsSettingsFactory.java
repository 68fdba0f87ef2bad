/*
 * A javax.inject Provider that builds SharedPrefsSettings from a context provider and a
 * preferences-name provider. Both providers are resolved only when get() is called.
 */
package app.settings.impl;

import android.content.Context;

import javax.inject.Provider;

public final class SharedPrefsSettingsFactory implements Provider<SharedPrefsSettings> {
    public final Provider<Context> contextProvider;
    public final Provider<String> nameProvider;

    public SharedPrefsSettingsFactory(Provider<Context> contextProvider, Provider<String> nameProvider) {
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
    }

    public static SharedPrefsSettingsFactory create(Provider<Context> contextProvider, Provider<String> nameProvider) {
        return new SharedPrefsSettingsFactory(contextProvider, nameProvider);
    }

    /**
     * Static constructor wrapper used by get(). It can also be called directly with a concrete
     * context and name, without providers.
     */
    public static SharedPrefsSettings createSettings(Context context, String prefsName) {
        return new SharedPrefsSettings(context, prefsName);
    }

    @Override
    public SharedPrefsSettings get() {
        // Each get() builds a new SharedPrefsSettings with no caching. Instances built with the
        // same name still share one underlying preferences file.
        return createSettings(contextProvider.get(), nameProvider.get());
    }
}
