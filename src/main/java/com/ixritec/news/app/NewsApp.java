/*
 * Application entry point. onCreate builds the MainComponent graph, then starts a background fetch
 * of the app configuration and hands its two cache periods to ConfigurationManager.
 */
package com.ixritec.news.app;

import android.app.Application;
import android.content.Context;

import com.ixritec.android.client.RetryWithDelay;
import com.ixritec.news.di.modules.MainComponent;
import com.ixritec.news.di.modules.MainModule;
import com.ixritec.news.managers.ConfigurationManager;

import rx.schedulers.Schedulers;

/**
 * The app: builds the object graph once, then loads the app's configuration from the API.
 */
public class NewsApp extends Application implements NewsAppInterface {

    private MainComponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before loadConfiguration, which reads every dependency from the component;
        // getComponent returns null until this line runs.
        component = new MainComponent(new MainModule(this));
        loadConfiguration();
    }

    @Override
    public Context getContext() {
        return this;
    }

    public MainComponent getComponent() {
        return component;
    }

    private void loadConfiguration() {
        final ConfigurationManager configurationManager = component.configurationManager();
        // subscribeOn moves the call to the io scheduler and nothing switches back, so both
        // callbacks run off the main thread. The tracking manager is fetched when the method
        // reference is made, and any failure still left after the retries goes to it.
        component.configurationApi().getConfiguration()
                .retryWhen(new RetryWithDelay(3, 1000))
                .subscribeOn(Schedulers.io())
                .subscribe(configuration -> {
                    configurationManager.saveConfigCachePeriodInMillis(configuration.getConfigCachePeriod());
                    configurationManager.saveSourcesCachePeriodInMillis(configuration.getSourcesCachePeriod());
                }, component.trackingManager()::track);
    }
}
