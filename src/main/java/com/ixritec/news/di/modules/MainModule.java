/*
 * Creates the app-wide collaborators from the application object. These include local storage,
 * configuration and device managers, crash reporting, database access, remote feature config, ads,
 * push topics, an HTTP cache and the Retrofit API client. Dependencies arrive as parameters, so
 * the caller fixes the build order: the serializer feeds local storage, which feeds most managers,
 * and the remote feature config feeds mail, ads and the HTTP setup. Static methods need no module
 * instance, while instance methods read the Android Context from the app held here. No method
 * caches what it returns.
 */
package com.ixritec.news.di.modules;

import android.content.Context;
import android.os.Build;

import com.ixritec.android.client.HttpClientBuilder;
import com.ixritec.android.client.RetrofitBuilder;
import com.ixritec.android.client.TokenProvider;
import com.ixritec.android.client.api.Configuration;
import com.ixritec.android.client.connectivity.ConnectivityValidator;
import com.ixritec.entities.configuration.ApiConfig;
import com.ixritec.news.app.NewsAppInterface;
import com.ixritec.news.db.DbFlowManager;
import com.ixritec.news.db.DbNewsManagerInterface;
import com.ixritec.news.managers.AdManager;
import com.ixritec.news.managers.AuthTokenProvider;
import com.ixritec.news.managers.ConfigurationManager;
import com.ixritec.news.managers.DateTimeManagerInterface;
import com.ixritec.news.managers.DeepLinkManager;
import com.ixritec.news.managers.DeviceConfigManager;
import com.ixritec.news.managers.MailManager;
import com.ixritec.news.managers.PrettyDateTime;
import com.ixritec.news.managers.ReferrerManager;
import com.ixritec.news.managers.ShareManager;
import com.ixritec.news.managers.TextManager;
import com.ixritec.news.push.TopicsManager;
import com.ixritec.news.tracking.TrackingManager;
import com.ixritec.news.tracking.crashes.CrashReportingInterface;
import com.ixritec.news.tracking.crashes.CrashlyticsCrashReporting;
import com.ixritec.news.ui.home.recycleritems.AdItemFactory;
import com.ixritec.remoteconfig.RemoteFeatureConfigProvider;
import com.ixritec.remoteconfig.firebase.FirebaseRemoteFeatureConfig;
import com.ixritec.remoteconfig.firebase.RemoteFeatureConfigProcessor;
import com.ixritec.utils.NetworkUtils;
import com.ixritec.utils.StringUtils;
import com.ixritec.utils.serializers.GsonSerializer;
import com.ixritec.utils.serializers.SerializerInterface;
import com.ixritec.utils.storage.LocalStorageManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.Cache;

import java.io.File;

import retrofit2.Retrofit;

/**
 * module to provide collection of manager objects
 */
public class MainModule {

    /**
     * Cap for the on-disk HTTP response cache: 20 * 1024 * 1024 = 20,971,520 bytes. The int
     * product fits before it is widened to long.
     */
    private static final long HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 20 * 1024 * 1024;

    /**
     * Source of the Android Context for every instance method; it is set once in the constructor
     * and never replaced.
     */
    private final NewsAppInterface app;

    public MainModule(NewsAppInterface app){
        this.app = app;
    }


    /**
     * Returns the very object passed to the constructor, so everything asking for the app shares
     * one instance.
     */
    public NewsAppInterface providesNewsApp(){
        return app;
    }

    /**
     * Static, so a Context can be derived from any app instance without this module; it returns
     * whatever the app reports at call time.
     */
    static Context context(NewsAppInterface app){
        return app.getContext();
    }

    /**
     * Storage persists through the given serializer, so the serializer must exist before any
     * storage-backed manager is built.
     */
    public LocalStorageManager providesLocalStorage(SerializerInterface serializer){
        return new LocalStorageManager(serializer, app.getContext());
    }

    public DeviceConfigManager providesDeviceConfigManager(LocalStorageManager localStorageManager){
        return new DeviceConfigManager(app.getContext(), localStorageManager);
    }

    public ConfigurationManager providesConfigurationManager(LocalStorageManager localStorageManager){
        return new ConfigurationManager(localStorageManager);
    }

    public NetworkUtils providesNetworkUtils(){
        return new NetworkUtils(app.getContext());
    }

    public ShareManager providesShareManager(){
        return new ShareManager(app.getContext());
    }

    public TextManager providesTextManager(LocalStorageManager localStorageManager){
        return new TextManager(app.getContext(), localStorageManager);
    }

    public CrashReportingInterface providesCrashReportingInterface(){
        return new CrashlyticsCrashReporting();
    }

    public DateTimeManagerInterface providesDateTimeManagerInterface(){
        return new PrettyDateTime(app.getContext());
    }

    /**
     * Crash reporting must be built first; this manager is in turn required by the referrer
     * manager.
     */
    static DeepLinkManager deepLinkManager(CrashReportingInterface crashReporting){
        return new DeepLinkManager(crashReporting);
    }

    public ReferrerManager providesReferrerManager(LocalStorageManager localStorageManager, CrashReportingInterface crashReportingInterface, DeepLinkManager deepLinkManager){
        return new ReferrerManager(localStorageManager, crashReportingInterface, deepLinkManager);
    }

    /**
     * The interface is backed by DbFlowManager, which shares the serializer type used by local
     * storage.
     */
    public DbNewsManagerInterface providesDbNewsManagerInterface(CrashReportingInterface crashReportingInterface, SerializerInterface serializerInterface){
        return new DbFlowManager(app.getContext(), crashReportingInterface, serializerInterface);
    }

    /**
     * Builds a new Gson on each call. The date pattern uses local date and time in the device's
     * default time zone, followed by an RFC 822 offset. For example, the time 14:05:09 at two
     * hours east of UTC is written as T14:05:09+0200.
     */
    static SerializerInterface providesSerializer(){
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        final Gson gson = gsonBuilder.create();
        return new GsonSerializer(gson);
    }

    static RemoteFeatureConfigProcessor providesRemoteFeatureConfigProcessor(){
        return new RemoteFeatureConfigProcessor(new ConnectivityValidator());
    }

    static RemoteFeatureConfigProvider providesRemoteConfig(SerializerInterface serializerInterface, LocalStorageManager localStorageManager, RemoteFeatureConfigProcessor remoteFeatureConfigProcessor){
        // getInstance() returns a shared Firebase object, so the settings applied next affect
        // every holder of it, not only the wrapper built here.
        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // A builder with nothing set yields default settings, and these replace any settings
        // applied to the shared instance before.
        final FirebaseRemoteConfigSettings setting = new FirebaseRemoteConfigSettings.Builder().build();
        firebaseRemoteConfig.setConfigSettings(setting);
        return new FirebaseRemoteFeatureConfig(firebaseRemoteConfig, serializerInterface, localStorageManager, remoteFeatureConfigProcessor);
    }

    static MailManager providesMailManager(RemoteFeatureConfigProvider remoteFeatureConfigProvider){
        return new MailManager(remoteFeatureConfigProvider);
    }

    /**
     * The database argument is taken second here but passed first to the constructor; the Firebase
     * Messaging singleton is injected alongside it.
     */
    static TopicsManager providesTopicsManager(TrackingManager trackingManager, DbNewsManagerInterface dbNewsManagerInterface){
        return new TopicsManager(dbNewsManagerInterface, trackingManager, FirebaseMessaging.getInstance());
    }

    static AdManager providesAdManager(RemoteFeatureConfigProvider remoteFeatureConfigProvider){
        return new AdManager(remoteFeatureConfigProvider);
    }


    public AdItemFactory  providesAdItemFactory(AdManager adManager, ConfigurationManager configurationManager){
        final AdItemFactory adItemFactory = new AdItemFactory(adManager, configurationManager);
        // Each factory gets this same fixed test device id before it is returned.
        adItemFactory.setTestDeviceId("E662B9EA962C974F17FD4E784C24698D");
        return adItemFactory;
    }

    /**
     * Returns null when the Context reports no cache directory. Otherwise it returns an OkHttp
     * Cache in a HttpResponseCache subfolder, capped at HTTP_RESPONSE_DISK_CACHE_MAX_SIZE.
     */
    public Cache providesCache(){
        Cache result = null;
        final File cacheDirectory = app.getContext().getCacheDir();
        if(cacheDirectory != null) {
            final File httpCacheDirectory = new File(cacheDirectory, "HttpResponseCache");
            result = new Cache(httpCacheDirectory, HTTP_RESPONSE_DISK_CACHE_MAX_SIZE);
        }
        return result;
    }

    /**
     * The TokenProvider handed to the HTTP client is backed by local storage.
     */
    public TokenProvider providesTokenProvider(LocalStorageManager localStorageManager){
        return new AuthTokenProvider(localStorageManager);
    }

    /**
     * Does not receive a Retrofit; it calls providesRetrofit itself, so every call builds a fresh
     * HTTP client before creating the Configuration interface.
     */
    public Configuration providesConfigurationApiClient(DeviceConfigManager deviceConfigManager, RemoteFeatureConfigProvider remoteFeatureConfigProvider, TokenProvider tokenProvider){
        return providesRetrofit(deviceConfigManager, remoteFeatureConfigProvider, tokenProvider)
                .create(Configuration.class);
    }

    /**
     * The Retrofit that every API client is created from.
     */
    public Retrofit providesRetrofit(DeviceConfigManager deviceConfigManager, RemoteFeatureConfigProvider remoteFeatureConfigProvider, TokenProvider tokenProvider){
        // The base URL is read from the remote feature config once, at call time. The empty string
        // and false are fixed constructor arguments.
        final ApiConfig apiConfig = new ApiConfig(remoteFeatureConfigProvider.getRemoteFeatureConfig().apiBaseUrl, "", false);
        // Clearing first leaves exactly the remote provider's fronting entries, with no prior
        // entries kept in the ApiConfig's map.
        apiConfig.getFronting().clear();
        apiConfig.getFronting().putAll(remoteFeatureConfigProvider.getFronting());
        // Package id and app version are fixed strings here rather than values read from the
        // installed package.
        apiConfig.setPackageId("masry.mobile");
        apiConfig.setAppVersion("6.8.0");
        apiConfig.setDeviceMake(Build.MANUFACTURER);
        apiConfig.setDeviceModel(Build.MODEL);
        // The hardware serial is passed through MD5, so only its hash is stored in the config.
        apiConfig.setDeviceSerial(StringUtils.md5(Build.SERIAL));
        // The Android ID from the device config manager is used as the user id.
        apiConfig.setUserId(deviceConfigManager.getAndroidId());

        // The same ApiConfig feeds both the HTTP client and Retrofit, so both see the same base
        // URL and device fields.
        final HttpClientBuilder httpClientBuilder = new HttpClientBuilder(apiConfig, tokenProvider);
        // Called before build(), so the headers are configured on the builder when the client is
        // created.
        httpClientBuilder.setDefaultHeaders();
        return new RetrofitBuilder(apiConfig)
                .setHttpClient(httpClientBuilder.build())
                .build();
    }

}
