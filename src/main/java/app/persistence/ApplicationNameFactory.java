/*
 * Supplies the application's package name as a String: get() asks the Context provider for a fresh
 * Context on each call and passes it to providePackageName, which can also be called directly with
 * any Context.
 */
package app.persistence;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApplicationNameFactory implements Factory<String> {
    public final Provider<Context> contextProvider;

    public ApplicationNameFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ApplicationNameFactory create(Provider<Context> provider) {
        return new ApplicationNameFactory(provider);
    }

    public static String providePackageName(Context context) {
        // A null package name throws NullPointerException with this message instead of being
        // returned.
        return Preconditions.checkNotNull(context.getPackageName(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public String get() {
        return providePackageName(this.contextProvider.get());
    }
}
