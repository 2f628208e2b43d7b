/*
 * Wraps the static mail-manager method in a Factory. Each get() takes the remote feature config
 * from a provider, builds a new MailManager and rejects a null result with NullPointerException.
 * No module instance is needed. The proxy method calls the module directly without the null check.
 */
package com.ixritec.news.di.modules;

import com.ixritec.news.managers.MailManager;
import com.ixritec.remoteconfig.RemoteFeatureConfigProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvidesMailManagerFactory implements Factory<MailManager> {
  private final Provider<RemoteFeatureConfigProvider> providerProvider;

  public MainModule_ProvidesMailManagerFactory(
      Provider<RemoteFeatureConfigProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public MailManager get() {
    // The remote config provider is fetched on every get(), not once at construction.
    MailManager provided = MainModule.providesMailManager(providerProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<MailManager> create(Provider<RemoteFeatureConfigProvider> providerProvider) {
    return new MainModule_ProvidesMailManagerFactory(providerProvider);
  }

  /**
   * Unlike get(), this does not check the result for null.
   */
  public static MailManager proxyProvidesMailManager(RemoteFeatureConfigProvider provider) {
    return MainModule.providesMailManager(provider);
  }
}
