package com.ixritec.news.managers;

import com.ixritec.stubs.CloudStore;

import java.util.List;

/**
 * The user's data kept in the cloud store.
 */
public class CloudDataManager {

    static final String FAVORITES = "favorites";

    private final CloudStore cloudStore = CloudStore.getInstance();

    public void saveFavorites(List<String> articleIds) {
        cloudStore.save(FAVORITES, articleIds);
    }
}
