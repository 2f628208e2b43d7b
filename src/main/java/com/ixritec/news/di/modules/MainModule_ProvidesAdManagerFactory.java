/*
 * Wraps the static ad-manager method in a Factory. Each get() takes the remote feature config from
 * a provider and rejects a null result with NullPointerException. Because the method is static, no
 * module instance is held. The proxy method calls the module directly and skips the null check.
 */
package com.ixritec.news.di.modules;

import com.ixritec.news.managers.AdManager;
import com.ixritec.remoteconfig.RemoteFeatureConfigProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvidesAdManagerFactory implements Factory<AdManager> {
  private final Provider<RemoteFeatureConfigProvider> providerProvider;

  public MainModule_ProvidesAdManagerFactory(
      Provider<RemoteFeatureConfigProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public AdManager get() {
    // A new AdManager is built per get() around whatever config provider the provider returns.
    AdManager provided = MainModule.providesAdManager(providerProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<AdManager> create(Provider<RemoteFeatureConfigProvider> providerProvider) {
    return new MainModule_ProvidesAdManagerFactory(providerProvider);
  }

  /**
   * Unlike get(), this does not check the result for null.
   */
  public static AdManager proxyProvidesAdManager(RemoteFeatureConfigProvider provider) {
    return MainModule.providesAdManager(provider);
  }
}
