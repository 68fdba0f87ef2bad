/*
 * Dagger factory that builds a MediaStoreRepository from a Context and a DbOpenHelper, each taken
 * from its own injected Provider.
 */
package app.data;

import com.elnelin.framework.data.db.DbOpenHelper;

public final class RepositoryFactory implements dagger.internal.Factory {
  public final javax.inject.Provider<android.content.Context> contextProvider;

  public final javax.inject.Provider<DbOpenHelper> helperProvider;

  public RepositoryFactory(javax.inject.Provider<android.content.Context> contextProvider, javax.inject.Provider<DbOpenHelper> helperProvider) {
    this.contextProvider = contextProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public MediaStoreRepository get() {
    return newInstance(contextProvider.get(), helperProvider.get());
  }

  public static RepositoryFactory create(javax.inject.Provider<android.content.Context> contextProvider,
      javax.inject.Provider<DbOpenHelper> helperProvider) {
    return new RepositoryFactory(contextProvider, helperProvider);
  }

  /**
   * Builds the repository directly from concrete values, without going through providers.
   */
  public static MediaStoreRepository newInstance(android.content.Context context,
      DbOpenHelper helper) {
    return new MediaStoreRepository(context, helper);
  }
}
