/*
 * Exposes the module's NetworkUtils method as a Factory. Each get() builds a new instance from the
 * app Context and throws NullPointerException with the given message if the module returns null.
 */
package com.ixritec.news.di.modules;

import com.ixritec.utils.NetworkUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesNetworkUtilsFactory implements Factory<NetworkUtils> {
  private final MainModule module;

  public MainModule_ProvidesNetworkUtilsFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public NetworkUtils get() {
    NetworkUtils provided = module.providesNetworkUtils();
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<NetworkUtils> create(MainModule module) {
    return new MainModule_ProvidesNetworkUtilsFactory(module);
  }
}
