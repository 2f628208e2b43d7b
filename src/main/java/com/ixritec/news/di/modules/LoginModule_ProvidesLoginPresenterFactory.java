/*
 * Exposes the login module's presenter method as a Factory. Each get() asks each of five providers
 * for an object, hands them to the module and rejects a null result. The module and the providers
 * are fixed at construction, and create() is a static shortcut for the constructor. Every get()
 * reaches the module method again, so each call yields a new presenter.
 */
package com.ixritec.news.di.modules;

import com.ixritec.news.managers.CloudDataManager;
import com.ixritec.news.managers.ConfigurationManager;
import com.ixritec.news.managers.FavoritesManager;
import com.ixritec.news.managers.UserManager;
import com.ixritec.news.tracking.TrackingManager;
import com.ixritec.news.ui.login.LoginPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvidesLoginPresenterFactory implements Factory<LoginPresenter> {
  /**
   * Holds the view weakly, so presenters built after the view is collected receive a null view.
   */
  private final LoginModule module;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<ConfigurationManager> configurationManagerProvider;
  private final Provider<CloudDataManager> cloudDataManagerProvider;
  private final Provider<FavoritesManager> favoritesManagerProvider;
  private final Provider<TrackingManager> trackingManagerProvider;

  public LoginModule_ProvidesLoginPresenterFactory(LoginModule module,
      Provider<UserManager> userManagerProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<CloudDataManager> cloudDataManagerProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    this.module = module;
    this.userManagerProvider = userManagerProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.cloudDataManagerProvider = cloudDataManagerProvider;
    this.favoritesManagerProvider = favoritesManagerProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  @Override
  public LoginPresenter get() {
    // Providers are asked in the module method's parameter order: user, configuration, cloud data,
    // favorites, tracking. Whether each returns a shared or new object depends on the provider
    // passed in.
    LoginPresenter provided = module.providesLoginPresenter(userManagerProvider.get(), configurationManagerProvider.get(), cloudDataManagerProvider.get(), favoritesManagerProvider.get(), trackingManagerProvider.get());
    // Throws NullPointerException with this message if the module returns null. A null view does
    // not trigger it, because the presenter object itself is still non-null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  /**
   * Static alternative to the constructor that adds no caching or scoping.
   */
  public static Factory<LoginPresenter> create(LoginModule module,
      Provider<UserManager> userManagerProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<CloudDataManager> cloudDataManagerProvider,
      Provider<FavoritesManager> favoritesManagerProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    return new LoginModule_ProvidesLoginPresenterFactory(module, userManagerProvider, configurationManagerProvider, cloudDataManagerProvider, favoritesManagerProvider, trackingManagerProvider);
  }
}
