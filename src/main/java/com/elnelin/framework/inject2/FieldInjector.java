package com.elnelin.framework.inject2;

import com.elnelin.framework.repository.DataSource;

import c.b_2;
import e.a.a_2;

/**
 * Injects a DataSource from the provider into AudioConfig's dataSource field.
 */
public final class FieldInjector implements b_2<AudioConfig> {
    private final a_2<DataSource> provider;

    public FieldInjector(a_2<DataSource> provider) {
        this.provider = provider;
    }

    public static b_2<AudioConfig> create(a_2<DataSource> provider) {
        return new FieldInjector(provider);
    }

    @Override
    public void a(AudioConfig instance) {
        // Fails fast with a clear message rather than at the field assignment below.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked on every call, not once at construction.
        instance.dataSource = this.provider.get();
    }
}
