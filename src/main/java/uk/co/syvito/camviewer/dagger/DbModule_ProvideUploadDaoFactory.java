/*
 * Supplies an UploadDao by passing a DatabaseHelper to DbModule.provideUploadDao, so this binding
 * sits downstream of the DatabaseHelper binding. Every get() asks the helper provider again and
 * calls the module anew.
 */
package uk.co.syvito.camviewer.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.syvito.camviewer.db.DatabaseHelper;
import uk.co.syvito.camviewer.db.UploadDao;

public final class DbModule_ProvideUploadDaoFactory implements Factory<UploadDao> {
  private final DbModule module;

  /**
   * Queried once per get(). Whether it hands back a shared helper is decided by the provider
   * passed in, not here.
   */
  private final Provider<DatabaseHelper> helperProvider;

  public DbModule_ProvideUploadDaoFactory(
      DbModule module, Provider<DatabaseHelper> helperProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
  }

  @Override
  public UploadDao get() {
    return provideInstance(module, helperProvider);
  }

  public static UploadDao provideInstance(
      DbModule module, Provider<DatabaseHelper> helperProvider) {
    return proxyProvideUploadDao(module, helperProvider.get());
  }

  public static DbModule_ProvideUploadDaoFactory create(
      DbModule module, Provider<DatabaseHelper> helperProvider) {
    return new DbModule_ProvideUploadDaoFactory(module, helperProvider);
  }

  /**
   * Rejects a null DAO with a NullPointerException that carries the message below.
   */
  public static UploadDao proxyProvideUploadDao(DbModule instance, DatabaseHelper helper) {
    return Preconditions.checkNotNull(
        instance.provideUploadDao(helper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
