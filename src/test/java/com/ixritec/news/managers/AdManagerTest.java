/*
 * Tests how AdManager inserts ad items into news lists and which ad ids it reports. One test
 * builds the manager through the generated module factories with real storage, so it reads
 * whatever config that path supplies. The others use a provider that returns the config field,
 * which home replaces with JSON parsed by Gson.
 */
package com.ixritec.news.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ixritec.entities.AdItem;
import com.ixritec.entities.NewsItem;
import com.ixritec.entities.remote.RemoteFeatureConfig;
import com.ixritec.news.di.modules.MainModule_ProvidesAdManagerFactory;
import com.ixritec.news.di.modules.MainModule_ProvidesRemoteConfigFactory;
import com.ixritec.news.di.modules.MainModule_ProvidesRemoteFeatureConfigProcessorFactory;
import com.ixritec.news.di.modules.MainModule_ProvidesSerializerFactory;
import com.ixritec.remoteconfig.RemoteFeatureConfigProvider;
import com.ixritec.utils.serializers.SerializerInterface;
import com.ixritec.utils.storage.LocalStorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private RemoteFeatureConfig config;
    /**
     * The provider reads the config field on each call, so home can swap configs between calls;
     * fronting is not needed here and returns null.
     */
    private final AdManager manager = new AdManager(new RemoteFeatureConfigProvider() {
        @Override
        public RemoteFeatureConfig getRemoteFeatureConfig() {
            return config;
        }

        @Override
        public Map<String, String> getFronting() {
            return null;
        }
    });

    private void home(String extra) {
        // Gson's lenient parsing accepts the unquoted keys and single quotes; the extra text lands
        // inside homeAds, so a repeated key such as enabled or homeNetworks overrides the earlier
        // value.
        config = new Gson().fromJson("{ads:{homeAds:{enabled:true,type:'list',selectedNetwork:'x',frequency:2,"
                + "firstPosition:1,maxAllowedAds:2,embeddedAdDistribution:['BANNER','BANNER'],"
                + "homeNetworks:[{network:'x',nativeExpressAdId:'e'}]" + extra + "}}}", RemoteFeatureConfig.class);
    }

    @Test
    public void standInConfigDrivesAdsAndIds() {
        SerializerInterface serializer = MainModule_ProvidesSerializerFactory.create().get();
        AdManager ads = MainModule_ProvidesAdManagerFactory.create(MainModule_ProvidesRemoteConfigFactory.create(
                () -> serializer, () -> new LocalStorageManager(serializer, RuntimeEnvironment.getApplication()),
                MainModule_ProvidesRemoteFeatureConfigProcessorFactory.create())).get();
        // Twelve items become fourteen, with ad items at indexes 1 and 6 whose unit ids come from
        // the config on this path.
        List<NewsItem> list = ads.injectAdds(new ArrayList<>(Collections.nCopies(12, new NewsItem()))).blockingFirst();
        assertEquals(14, list.size());
        assertEquals("admob-content", ((AdItem) list.get(1)).getAdUnitId());
        assertEquals("admob-banner", ((AdItem) list.get(6)).getAdUnitId());
        assertEquals("fb-details-banner", ads.getArticleDetailsBannerAdId());
        assertEquals("admob-return", ads.getArticleReturnInterstitialAdId());
        assertEquals("admob-source", ads.getArticleSourceInterstitialAdId());
    }

    @Test
    public void insertsUpToMaxAndKeepsExistingAds() {
        home("");
        // Ten items grow to twelve, two more than before, while the ad already at index 1 stays
        // the same object.
        List<NewsItem> list = new ArrayList<>(Collections.nCopies(10, new NewsItem()));
        AdItem existing = new AdItem("BANNER", "old");
        list.set(1, existing);
        // injectAdds changes the given list in place, so the test reads list rather than the
        // emitted value.
        manager.injectAdds(list).blockingFirst();
        assertEquals(12, list.size());
        assertSame(existing, list.get(1));
    }

    @Test
    public void disabledOrBannerTypeInsertsNothing() {
        // nCopies is immutable: an insert would throw
        home(",enabled:false");
        manager.injectAdds(Collections.nCopies(10, new NewsItem())).blockingFirst();
        assertFalse(manager.isHomeBannerAdEnabled());
        home(",type:'banner'");
        manager.injectAdds(Collections.nCopies(10, new NewsItem())).blockingFirst();
        // Both cases leave the list untouched, and only the banner type reports the home banner as
        // enabled.
        assertTrue(manager.isHomeBannerAdEnabled());
    }

    @Test
    public void resetPicksUpChangedIds() {
        home("");
        assertEquals("e", manager.getNewsListAdId());
        // This config has no return interstitial id, so an empty string comes back rather than
        // null.
        assertEquals("", manager.getArticleReturnInterstitialAdId());
        home(",homeNetworks:[{network:'x',nativeExpressAdId:'e2'}]");
        // After the config swap, resetAdsConfig runs before the id is read, and the id then
        // reflects e2.
        manager.resetAdsConfig();
        assertEquals("e2", manager.getNativeExpressAdId());
    }
}
