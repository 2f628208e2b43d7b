/*
 * Presenter for the login view: the constructor passes the view to BaseNewsPresenter and keeps the
 * configuration, user, cloud data, favorites and tracking managers in final fields, so each one
 * stays fixed for the presenter's lifetime.
 */
package com.ixritec.news.ui.login;

import com.ixritec.news.managers.CloudDataManager;
import com.ixritec.news.managers.ConfigurationManager;
import com.ixritec.news.managers.FavoritesManager;
import com.ixritec.news.managers.UserManager;
import com.ixritec.news.tracking.TrackingManager;
import com.ixritec.news.ui.base.BaseNewsPresenter;

public class LoginPresenter extends BaseNewsPresenter<LoginView> {

    private final ConfigurationManager configurationManager;
    private final UserManager userManager;
    private final CloudDataManager cloudDataManager;
    private final FavoritesManager favoritesManager;
    private final TrackingManager trackingManager;

    public LoginPresenter(LoginView view, ConfigurationManager configurationManager, UserManager userManager,
                          CloudDataManager cloudDataManager, FavoritesManager favoritesManager, TrackingManager trackingManager) {
        // The base class gets the view before any manager field is assigned.
        super(view);
        this.configurationManager = configurationManager;
        this.userManager = userManager;
        this.cloudDataManager = cloudDataManager;
        this.favoritesManager = favoritesManager;
        this.trackingManager = trackingManager;
    }
}
