/*
 * Supplies a ConfigurationManager. On each get() it takes local storage from a provider, passes it
 * to the module's instance method and rejects a null result with NullPointerException. The module
 * instance is kept because the method is not static.
 */
package com.ixritec.news.di.modules;

import com.ixritec.news.managers.ConfigurationManager;
import com.ixritec.utils.storage.LocalStorageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvidesConfigurationManagerFactory implements Factory<ConfigurationManager> {
  private final MainModule module;
  private final Provider<LocalStorageManager> localStorageManagerProvider;

  public MainModule_ProvidesConfigurationManagerFactory(MainModule module,
      Provider<LocalStorageManager> localStorageManagerProvider) {
    this.module = module;
    this.localStorageManagerProvider = localStorageManagerProvider;
  }

  @Override
  public ConfigurationManager get() {
    // Builds a new ConfigurationManager on each get(); whether the storage behind it is shared
    // depends on the provider given.
    ConfigurationManager provided = module.providesConfigurationManager(localStorageManagerProvider.get());
    // Fails with NullPointerException and this message if the module returns null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<ConfigurationManager> create(MainModule module,
      Provider<LocalStorageManager> localStorageManagerProvider) {
    return new MainModule_ProvidesConfigurationManagerFactory(module, localStorageManagerProvider);
  }
}
