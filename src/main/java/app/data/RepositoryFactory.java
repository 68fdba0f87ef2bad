package app.data;

import com.elnelin.framework.data.db.DbOpenHelper;

public final class RepositoryFactory implements ea.a_2 {
  public final ea.a_2<android.content.Context> contextProvider;

  public final ea.a_2<DbOpenHelper> helperProvider;

  public RepositoryFactory(ea.a_2<android.content.Context> contextProvider, ea.a_2<DbOpenHelper> helperProvider) {
    this.contextProvider = contextProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public MediaStoreRepository get() {
    // The providers are resolved on every call, so each get returns a new MediaStoreRepository.
    return newInstance(contextProvider.get(), helperProvider.get());
  }

  /**
   * Only stores the providers. Nothing is resolved until get is called.
   */
  public static RepositoryFactory create(ea.a_2<android.content.Context> contextProvider,
      ea.a_2<DbOpenHelper> helperProvider) {
    return new RepositoryFactory(contextProvider, helperProvider);
  }

  public static MediaStoreRepository newInstance(android.content.Context context,
      DbOpenHelper helper) {
    return new MediaStoreRepository(context, helper);
  }
}
