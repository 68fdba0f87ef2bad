/*
 * Builds ApiServiceImpl instances: each get() call pulls an AudioService from the held provider
 * and wraps it in a new ApiServiceImpl, so no instance is shared between calls.
 */
package app.api;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ApiServiceFactory implements Factory {
    public final Provider<AudioService> provider;

    public ApiServiceFactory(Provider<AudioService> provider) {
        this.provider = provider;
    }

    public static ApiServiceFactory create(Provider<AudioService> provider) {
        return new ApiServiceFactory(provider);
    }

    public static ApiServiceImpl newInstance(AudioService client) {
        return new ApiServiceImpl(client);
    }

    @Override
    public ApiServiceImpl get() {
        return newInstance(this.provider.get());
    }
}
