/*
 * Builds the login screen's presenter from the view given at construction plus five managers
 * supplied by the caller. The view is held only weakly, so this module does not keep the screen
 * alive.
 */
package com.ixritec.news.di.modules;

import com.ixritec.news.managers.CloudDataManager;
import com.ixritec.news.managers.ConfigurationManager;
import com.ixritec.news.managers.FavoritesManager;
import com.ixritec.news.managers.UserManager;
import com.ixritec.news.tracking.TrackingManager;
import com.ixritec.news.ui.login.LoginPresenter;
import com.ixritec.news.ui.login.LoginView;

import java.lang.ref.WeakReference;

public class LoginModule {

    /**
     * Weak hold on the view: once the view has been garbage-collected, get() returns null.
     */
    private WeakReference<LoginView> view;

    public LoginModule(LoginView view){
        this.view = new WeakReference<LoginView>(view);
    }

    public LoginPresenter providesLoginPresenter(UserManager userManager, ConfigurationManager configurationManager, CloudDataManager cloudDataManager, FavoritesManager favoritesManager, TrackingManager trackingManager){
        // Each call builds a new presenter, and the view is read at call time, so it can be null.
        // The arguments are reordered: the configuration manager comes before the user manager.
        return new LoginPresenter(view.get(), configurationManager, userManager, cloudDataManager, favoritesManager, trackingManager);
    }

}
