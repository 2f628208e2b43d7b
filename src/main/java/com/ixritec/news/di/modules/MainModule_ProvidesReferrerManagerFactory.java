/*
 * Supplies a ReferrerManager through the module's instance method. It pulls local storage, crash
 * reporting and a deep-link manager from three providers on each get(), then rejects a null result
 * with NullPointerException. create() is a static shortcut for the constructor. Each get() builds
 * a new manager.
 */
package com.ixritec.news.di.modules;

import com.ixritec.news.managers.DeepLinkManager;
import com.ixritec.news.managers.ReferrerManager;
import com.ixritec.news.tracking.crashes.CrashReportingInterface;
import com.ixritec.utils.storage.LocalStorageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvidesReferrerManagerFactory implements Factory<ReferrerManager> {
  private final MainModule module;
  private final Provider<LocalStorageManager> localStorageManagerProvider;
  /**
   * The deep-link manager built by the module also needs crash reporting, so both may come from
   * the same source, depending on the providers wired in.
   */
  private final Provider<CrashReportingInterface> crashReportingProvider;
  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  public MainModule_ProvidesReferrerManagerFactory(MainModule module,
      Provider<LocalStorageManager> localStorageManagerProvider,
      Provider<CrashReportingInterface> crashReportingProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider) {
    this.module = module;
    this.localStorageManagerProvider = localStorageManagerProvider;
    this.crashReportingProvider = crashReportingProvider;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
  }

  @Override
  public ReferrerManager get() {
    // Providers are asked in the module method's parameter order: storage, crash reporting, deep
    // link.
    ReferrerManager provided = module.providesReferrerManager(localStorageManagerProvider.get(), crashReportingProvider.get(), deepLinkManagerProvider.get());
    // Fails with NullPointerException and this message if the module returns null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<ReferrerManager> create(MainModule module,
      Provider<LocalStorageManager> localStorageManagerProvider,
      Provider<CrashReportingInterface> crashReportingProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider) {
    return new MainModule_ProvidesReferrerManagerFactory(module, localStorageManagerProvider, crashReportingProvider, deepLinkManagerProvider);
  }
}
