/*
 * Exposes the module's ShareManager method as a Factory. Each get() builds a new instance from the
 * app Context and throws NullPointerException with the given message if the module returns null.
 */
package com.ixritec.news.di.modules;

import com.ixritec.news.managers.ShareManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesShareManagerFactory implements Factory<ShareManager> {
  private final MainModule module;

  public MainModule_ProvidesShareManagerFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public ShareManager get() {
    ShareManager provided = module.providesShareManager();
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<ShareManager> create(MainModule module) {
    return new MainModule_ProvidesShareManagerFactory(module);
  }
}
