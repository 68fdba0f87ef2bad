/*
 * Dagger members injector that sets the dataSource field of an AudioConfig from a Provider each
 * time injectMembers runs; create is a static factory that does the same as the constructor.
 */
package com.elnelin.framework.inject2;

import com.elnelin.framework.repository.DataSource;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FieldInjector implements MembersInjector<AudioConfig> {
    private final Provider<DataSource> provider;

    public FieldInjector(Provider<DataSource> provider) {
        this.provider = provider;
    }

    public static MembersInjector<AudioConfig> create(Provider<DataSource> provider) {
        return new FieldInjector(provider);
    }

    @Override
    public void injectMembers(AudioConfig instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // provider.get() is called on every injection, so whether injected objects share one
        // DataSource depends on the provider's scope.
        instance.dataSource = this.provider.get();
    }
}
