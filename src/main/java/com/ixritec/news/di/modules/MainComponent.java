/*
 * Wires the app's managers, API clients and presenters by hand with Dagger's runtime helpers.
 * Every field is a memoising provider: the first get builds the object and later gets return that
 * same instance, so each public accessor hands out one shared object per component. Dependencies
 * are passed either as providers into generated factories or read through get inside lambdas, so
 * building one object pulls in its whole dependency chain on first use. The presenters are the
 * exception: articleDetailsPresenter and loginPresenter make a new one on each call around the
 * shared dependencies.
 */
package com.ixritec.news.di.modules;

import com.ixritec.android.client.TokenProvider;
import com.ixritec.android.client.api.Configuration;
import com.ixritec.android.client.api.News;
import com.ixritec.android.client.api.Sources;
import com.ixritec.news.app.NewsAppInterface;
import com.ixritec.news.db.DbNewsManagerInterface;
import com.ixritec.news.deeplink.DynamicLinkCreator;
import com.ixritec.news.managers.AdManager;
import com.ixritec.news.managers.CloudDataManager;
import com.ixritec.news.managers.ConfigurationManager;
import com.ixritec.news.managers.DateTimeManagerInterface;
import com.ixritec.news.managers.DeepLinkManager;
import com.ixritec.news.managers.DeviceConfigManager;
import com.ixritec.news.managers.FavoritesManager;
import com.ixritec.news.managers.MailManager;
import com.ixritec.news.managers.NewsManager;
import com.ixritec.news.managers.ReferrerManager;
import com.ixritec.news.managers.ShareManager;
import com.ixritec.news.managers.TextManager;
import com.ixritec.news.managers.UserManager;
import com.ixritec.news.push.TopicsManager;
import com.ixritec.news.tracking.TrackingManager;
import com.ixritec.news.tracking.crashes.CrashReportingInterface;
import com.ixritec.news.ui.article.ArticleDetailsPresenter;
import com.ixritec.news.ui.article.ArticleDetailsView;
import com.ixritec.news.ui.home.recycleritems.AdItemFactory;
import com.ixritec.news.ui.login.LoginPresenter;
import com.ixritec.news.ui.login.LoginView;
import com.ixritec.remoteconfig.RemoteFeatureConfigProvider;
import com.ixritec.remoteconfig.firebase.RemoteFeatureConfigProcessor;
import com.ixritec.utils.NetworkUtils;
import com.ixritec.utils.serializers.SerializerInterface;
import com.ixritec.utils.storage.LocalStorageManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.Cache;

import retrofit2.Retrofit;

/**
 * The app's object graph, written by hand: each app-wide object is made once, on first use, through
 * MainModule's factory where it has one and through MainModule itself where it does not.
 */
public class MainComponent {

    private final Provider<NewsAppInterface> newsApp;
    private final Provider<SerializerInterface> serializer;
    private final Provider<LocalStorageManager> localStorage;
    private final Provider<DeviceConfigManager> deviceConfigManager;
    private final Provider<ConfigurationManager> configurationManager;
    private final Provider<NetworkUtils> networkUtils;
    private final Provider<ShareManager> shareManager;
    private final Provider<TextManager> textManager;
    private final Provider<CrashReportingInterface> crashReporting;
    private final Provider<DateTimeManagerInterface> dateTimeManager;
    private final Provider<DeepLinkManager> deepLinkManager;
    private final Provider<ReferrerManager> referrerManager;
    private final Provider<DbNewsManagerInterface> db;
    private final Provider<RemoteFeatureConfigProcessor> remoteFeatureConfigProcessor;
    private final Provider<RemoteFeatureConfigProvider> remoteConfig;
    private final Provider<MailManager> mailManager;
    private final Provider<TrackingManager> trackingManager;
    private final Provider<TopicsManager> topicsManager;
    private final Provider<AdManager> adManager;
    private final Provider<AdItemFactory> adItemFactory;
    private final Provider<Cache> cache;
    private final Provider<TokenProvider> tokenProvider;
    private final Provider<Configuration> configurationApi;
    private final Provider<Retrofit> retrofit;
    private final Provider<NewsManager> newsManager;
    private final Provider<UserManager> userManager;
    private final Provider<CloudDataManager> cloudDataManager;
    private final Provider<FavoritesManager> favoritesManager;
    private final Provider<DynamicLinkCreator> dynamicLinkCreator;

    /**
     * The order of these lines matters. A provider passed to a factory's create is read as an
     * argument at that moment, and Java only lets a lambda name a final field that is already
     * assigned above it, so each provider must be set before any line that uses it.
     */
    public MainComponent(MainModule module) {
        // DoubleCheck.provider caches the first result under a lock, so concurrent first gets
        // still build only one instance.
        newsApp = DoubleCheck.provider(MainModule_ProvidesNewsAppFactory.create(module));
        serializer = DoubleCheck.provider(MainModule_ProvidesSerializerFactory.create());
        // The lambda runs only on the first get. For example, the first configurationApi() call
        // from NewsApp completes serializer, then localStorage, then deviceConfigManager, then
        // remoteConfig and tokenProvider, and only then the API client.
        localStorage = single(() -> module.providesLocalStorage(serializer.get()));
        deviceConfigManager = single(() -> module.providesDeviceConfigManager(localStorage.get()));
        // Unlike the lambdas, this passes the localStorage provider itself into the factory, so it
        // must already be assigned here.
        configurationManager = DoubleCheck.provider(MainModule_ProvidesConfigurationManagerFactory.create(module, localStorage));
        networkUtils = DoubleCheck.provider(MainModule_ProvidesNetworkUtilsFactory.create(module));
        shareManager = DoubleCheck.provider(MainModule_ProvidesShareManagerFactory.create(module));
        textManager = DoubleCheck.provider(MainModule_ProvidesTextManagerFactory.create(module, localStorage));
        // A method reference works here because Dagger's Factory is a single-method interface
        // extending Provider.
        crashReporting = single(module::providesCrashReportingInterface);
        dateTimeManager = single(module::providesDateTimeManagerInterface);
        deepLinkManager = single(() -> MainModule.deepLinkManager(crashReporting.get()));
        referrerManager = DoubleCheck.provider(MainModule_ProvidesReferrerManagerFactory.create(module, localStorage, crashReporting, deepLinkManager));
        db = single(() -> module.providesDbNewsManagerInterface(crashReporting.get(), serializer.get()));
        remoteFeatureConfigProcessor = DoubleCheck.provider(MainModule_ProvidesRemoteFeatureConfigProcessorFactory.create());
        remoteConfig = DoubleCheck.provider(MainModule_ProvidesRemoteConfigFactory.create(serializer, localStorage, remoteFeatureConfigProcessor));
        mailManager = DoubleCheck.provider(MainModule_ProvidesMailManagerFactory.create(remoteConfig));
        trackingManager = single(() -> new TrackingManager(crashReporting.get()));
        // Because db is memoised, topicsManager and favoritesManager receive the same database
        // manager instance.
        topicsManager = single(() -> MainModule.providesTopicsManager(trackingManager.get(), db.get()));
        adManager = DoubleCheck.provider(MainModule_ProvidesAdManagerFactory.create(remoteConfig));
        adItemFactory = single(() -> module.providesAdItemFactory(adManager.get(), configurationManager.get()));
        cache = single(module::providesCache);
        tokenProvider = single(() -> module.providesTokenProvider(localStorage.get()));
        configurationApi = single(() -> module.providesConfigurationApiClient(deviceConfigManager.get(), remoteConfig.get(), tokenProvider.get()));
        // Built by a separate module method from configurationApi, but with the same three shared
        // instances as input.
        retrofit = single(() -> module.providesRetrofit(deviceConfigManager.get(), remoteConfig.get(), tokenProvider.get()));
        // retrofit.get() is called twice but returns the cached Retrofit both times, so News and
        // Sources come from one instance.
        newsManager = single(() -> new NewsManager(retrofit.get().create(News.class), retrofit.get().create(Sources.class), db.get(), configurationManager.get()));
        userManager = single(UserManager::new);
        // userManager, cloudDataManager and dynamicLinkCreator need no inputs, so plain
        // constructor references serve as their factories.
        cloudDataManager = single(CloudDataManager::new);
        favoritesManager = single(() -> new FavoritesManager(db.get(), cloudDataManager.get()));
        dynamicLinkCreator = single(DynamicLinkCreator::new);
    }

    /**
     * Wraps a lambda or method reference in the same memoising provider that DoubleCheck gives the
     * generated factories.
     */
    private static <T> Provider<T> single(Factory<T> factory) {
        return DoubleCheck.provider(factory);
    }

    /**
     * Each accessor below returns its provider's shared instance, building it on the first call.
     */
    public NewsAppInterface newsApp() {
        return newsApp.get();
    }

    public LocalStorageManager localStorage() {
        return localStorage.get();
    }

    public ConfigurationManager configurationManager() {
        return configurationManager.get();
    }

    public NetworkUtils networkUtils() {
        return networkUtils.get();
    }

    public TextManager textManager() {
        return textManager.get();
    }

    public DateTimeManagerInterface dateTimeManager() {
        return dateTimeManager.get();
    }

    public DeepLinkManager deepLinkManager() {
        return deepLinkManager.get();
    }

    public ReferrerManager referrerManager() {
        return referrerManager.get();
    }

    public RemoteFeatureConfigProvider remoteConfig() {
        return remoteConfig.get();
    }

    public MailManager mailManager() {
        return mailManager.get();
    }

    public TrackingManager trackingManager() {
        return trackingManager.get();
    }

    public TopicsManager topicsManager() {
        return topicsManager.get();
    }

    public AdManager adManager() {
        return adManager.get();
    }

    public AdItemFactory adItemFactory() {
        return adItemFactory.get();
    }

    public Cache cache() {
        return cache.get();
    }

    public Configuration configurationApi() {
        return configurationApi.get();
    }

    public NewsManager newsManager() {
        return newsManager.get();
    }

    /**
     * Not cached: each call makes a new presenter bound to the given view, while its seven other
     * collaborators are the shared instances.
     */
    public ArticleDetailsPresenter articleDetailsPresenter(ArticleDetailsView view) {
        return new ArticleDetailsPresenter(newsManager.get(), dynamicLinkCreator.get(), view, trackingManager.get(),
                shareManager.get(), textManager.get(), favoritesManager.get(), remoteConfig.get());
    }

    public LoginPresenter loginPresenter(LoginView view) {
        // A new LoginModule is made on each call around the view; the factory is given providers
        // rather than instances, and get is called on it once.
        return LoginModule_ProvidesLoginPresenterFactory.create(new LoginModule(view), userManager, configurationManager,
                cloudDataManager, favoritesManager, trackingManager).get();
    }
}
