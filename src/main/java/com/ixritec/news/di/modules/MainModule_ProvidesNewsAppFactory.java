/*
 * Exposes the app object held by the module as a Factory. Every get() returns that same object. If
 * the module was constructed with a null app, get() throws NullPointerException instead of
 * returning null.
 */
package com.ixritec.news.di.modules;

import com.ixritec.news.app.NewsAppInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesNewsAppFactory implements Factory<NewsAppInterface> {
  private final MainModule module;

  public MainModule_ProvidesNewsAppFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public NewsAppInterface get() {
    NewsAppInterface provided = module.providesNewsApp();
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<NewsAppInterface> create(MainModule module) {
    return new MainModule_ProvidesNewsAppFactory(module);
  }
}
