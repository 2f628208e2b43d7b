/*
 * Supplies a TextManager through the module's instance method. On each get() it pulls local
 * storage from a provider, passes it along with the app Context and rejects a null result with
 * NullPointerException. create() is a static shortcut for the constructor.
 */
package com.ixritec.news.di.modules;

import com.ixritec.news.managers.TextManager;
import com.ixritec.utils.storage.LocalStorageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvidesTextManagerFactory implements Factory<TextManager> {
  private final MainModule module;
  private final Provider<LocalStorageManager> localStorageManagerProvider;

  public MainModule_ProvidesTextManagerFactory(MainModule module,
      Provider<LocalStorageManager> localStorageManagerProvider) {
    this.module = module;
    this.localStorageManagerProvider = localStorageManagerProvider;
  }

  @Override
  public TextManager get() {
    // A new TextManager is built per get(); whether the storage is shared depends on the provider
    // wired in.
    TextManager provided = module.providesTextManager(localStorageManagerProvider.get());
    // Fails with NullPointerException and this message if the module returns null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<TextManager> create(MainModule module,
      Provider<LocalStorageManager> localStorageManagerProvider) {
    return new MainModule_ProvidesTextManagerFactory(module, localStorageManagerProvider);
  }
}
