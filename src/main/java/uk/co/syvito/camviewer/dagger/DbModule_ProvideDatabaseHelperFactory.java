/*
 * Supplies a DatabaseHelper by passing the Context from its provider to
 * DbModule.provideDatabaseHelper. Each get() resolves the context and calls the module again, and
 * nothing is cached here.
 */
package uk.co.syvito.camviewer.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.syvito.camviewer.db.DatabaseHelper;

public final class DbModule_ProvideDatabaseHelperFactory implements Factory<DatabaseHelper> {
  private final DbModule module;

  private final Provider<Context> contextProvider;

  public DbModule_ProvideDatabaseHelperFactory(
      DbModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseHelper get() {
    return provideInstance(module, contextProvider);
  }

  /**
   * Fetches the context first, so a failing context provider throws before the module is called.
   */
  public static DatabaseHelper provideInstance(
      DbModule module, Provider<Context> contextProvider) {
    return proxyProvideDatabaseHelper(module, contextProvider.get());
  }

  public static DbModule_ProvideDatabaseHelperFactory create(
      DbModule module, Provider<Context> contextProvider) {
    return new DbModule_ProvideDatabaseHelperFactory(module, contextProvider);
  }

  /**
   * A null helper from the module fails fast with NullPointerException and this message instead of
   * being returned.
   */
  public static DatabaseHelper proxyProvideDatabaseHelper(DbModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideDatabaseHelper(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
