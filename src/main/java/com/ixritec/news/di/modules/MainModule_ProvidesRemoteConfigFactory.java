/*
 * Supplies the remote feature config through the module's static method. On each get() it takes a
 * serializer, local storage and a config processor from three providers. It then builds a new
 * Firebase-backed wrapper and rejects a null result with NullPointerException. The proxy method
 * passes explicit arguments straight through without the null check.
 */
package com.ixritec.news.di.modules;

import com.ixritec.remoteconfig.RemoteFeatureConfigProvider;
import com.ixritec.remoteconfig.firebase.RemoteFeatureConfigProcessor;
import com.ixritec.utils.serializers.SerializerInterface;
import com.ixritec.utils.storage.LocalStorageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvidesRemoteConfigFactory implements Factory<RemoteFeatureConfigProvider> {
  private final Provider<SerializerInterface> serializerProvider;
  private final Provider<LocalStorageManager> localStorageProvider;
  private final Provider<RemoteFeatureConfigProcessor> remoteFeatureConfigProcessorProvider;

  public MainModule_ProvidesRemoteConfigFactory(
      Provider<SerializerInterface> serializerProvider,
      Provider<LocalStorageManager> localStorageProvider,
      Provider<RemoteFeatureConfigProcessor> remoteFeatureConfigProcessorProvider) {
    this.serializerProvider = serializerProvider;
    this.localStorageProvider = localStorageProvider;
    this.remoteFeatureConfigProcessorProvider = remoteFeatureConfigProcessorProvider;
  }

  @Override
  public RemoteFeatureConfigProvider get() {
    // Each get() also resets the shared Firebase Remote Config instance to default settings,
    // affecting every existing holder of it.
    RemoteFeatureConfigProvider provided = MainModule.providesRemoteConfig(serializerProvider.get(), localStorageProvider.get(), remoteFeatureConfigProcessorProvider.get());
    // Fails with NullPointerException and this message if the module returns null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<RemoteFeatureConfigProvider> create(
      Provider<SerializerInterface> serializerProvider,
      Provider<LocalStorageManager> localStorageProvider,
      Provider<RemoteFeatureConfigProcessor> remoteFeatureConfigProcessorProvider) {
    return new MainModule_ProvidesRemoteConfigFactory(serializerProvider, localStorageProvider, remoteFeatureConfigProcessorProvider);
  }

  /**
   * Unlike get(), this does not check the result for null.
   */
  public static RemoteFeatureConfigProvider proxyProvidesRemoteConfig(SerializerInterface serializerInterface, LocalStorageManager localStorageManager, RemoteFeatureConfigProcessor remoteFeatureConfigProcessor) {
    return MainModule.providesRemoteConfig(serializerInterface, localStorageManager, remoteFeatureConfigProcessor);
  }
}
