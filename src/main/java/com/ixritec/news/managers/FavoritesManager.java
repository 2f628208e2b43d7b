/*
 * Copies the favourites kept in the local database to the cloud store by reading every favourite
 * item, collecting their article ids and handing that list to CloudDataManager in one save.
 */
package com.ixritec.news.managers;

import com.ixritec.entities.NewsItem;
import com.ixritec.news.db.DbNewsManagerInterface;

import java.util.ArrayList;
import java.util.List;

public class FavoritesManager {

    private final DbNewsManagerInterface db;
    private final CloudDataManager cloudDataManager;

    public FavoritesManager(DbNewsManagerInterface db, CloudDataManager cloudDataManager) {
        this.db = db;
        this.cloudDataManager = cloudDataManager;
    }

    /**
     * Sends the ids of the locally stored favourites to the cloud.
     */
    public void updateRemoteFavorites() {
        // Ids keep the database's order; with no favourites the loop is skipped and an empty list
        // is still saved.
        List<String> articleIds = new ArrayList<>();
        for (NewsItem favorite : db.getFavorites()) {
            articleIds.add(favorite.getArticleId());
        }
        cloudDataManager.saveFavorites(articleIds);
    }
}
