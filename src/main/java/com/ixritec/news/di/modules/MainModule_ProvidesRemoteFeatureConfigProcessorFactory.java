/*
 * Exposes the static processor method as a Factory. Each get() builds a new processor and throws
 * NullPointerException if the module returns null.
 */
package com.ixritec.news.di.modules;

import com.ixritec.remoteconfig.firebase.RemoteFeatureConfigProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesRemoteFeatureConfigProcessorFactory implements Factory<RemoteFeatureConfigProcessor> {
  /**
   * The factory holds no state, so this one shared instance is returned by every create() call.
   */
  private static final MainModule_ProvidesRemoteFeatureConfigProcessorFactory INSTANCE = new MainModule_ProvidesRemoteFeatureConfigProcessorFactory();

  @Override
  public RemoteFeatureConfigProcessor get() {
    RemoteFeatureConfigProcessor provided = MainModule.providesRemoteFeatureConfigProcessor();
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<RemoteFeatureConfigProcessor> create() {
    return INSTANCE;
  }

  /**
   * Unlike get(), this does not check the result for null.
   */
  public static RemoteFeatureConfigProcessor proxyProvidesRemoteFeatureConfigProcessor() {
    return MainModule.providesRemoteFeatureConfigProcessor();
  }
}
