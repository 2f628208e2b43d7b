/*
 * Wraps one SQLite file with three tables: push topics stored as columns, and saved articles and
 * favourites stored as JSON text keyed by article id. The open helper lives in a static field, so
 * PushTopics reaches the same database through getDatabase. The push topic and saved article reads
 * return Observables that query only when subscribed, while saves and the favourite methods run on
 * the caller's thread.
 */
package com.ixritec.news.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixritec.entities.Article;
import com.ixritec.entities.NewsItem;
import com.ixritec.news.db.schema.PushTopics;
import com.ixritec.news.tracking.crashes.CrashReportingInterface;
import com.ixritec.utils.serializers.SerializerInterface;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * The app's SQLite database. As with DBFlow, there is one database for the process, which the
 * schema objects save themselves to; articles and favourites are stored as JSON.
 */
public class DbFlowManager implements DbNewsManagerInterface {

    public static final String PUSH_TOPICS = "push_topics";
    private static final String SAVED_ARTICLES = "saved_articles";
    private static final String FAVORITES = "favorites";

    /**
     * Replaced by each constructor call; getDatabase throws NullPointerException until a
     * DbFlowManager has been created.
     */
    private static SQLiteOpenHelper openHelper;

    private final CrashReportingInterface crashReportingInterface;
    private final SerializerInterface serializer;

    public DbFlowManager(Context context, CrashReportingInterface crashReportingInterface, SerializerInterface serializer) {
        this.crashReportingInterface = crashReportingInterface;
        this.serializer = serializer;
        // This is version 1: onCreate runs only when the file does not exist yet, on the first
        // getDatabase call.
        openHelper = new SQLiteOpenHelper(context, "news.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // These column names must match PushTopics.fromCursor and PushTopics.save; topic
                // is the key, so saving a topic again replaces its row.
                db.execSQL("CREATE TABLE " + PUSH_TOPICS + " (topic TEXT PRIMARY KEY, source_id TEXT, country_code TEXT, enabled INTEGER, type TEXT)");
                // article_id is the key in both JSON tables, so storeJson's replace keeps one row
                // per article, holding the latest JSON.
                db.execSQL("CREATE TABLE " + SAVED_ARTICLES + " (article_id TEXT PRIMARY KEY, json TEXT)");
                db.execSQL("CREATE TABLE " + FAVORITES + " (article_id TEXT PRIMARY KEY, json TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static SQLiteDatabase getDatabase() {
        return openHelper.getWritableDatabase();
    }

    @Override
    public Observable<List<PushTopics>> getPushTopicsForSources() {
        return Observable.fromCallable(() -> {
            List<PushTopics> topics = new ArrayList<>();
            // With no selection, every row comes back with all columns, as fromCursor needs; the
            // cursor is closed even if a row fails to parse.
            try (Cursor cursor = getDatabase().query(PUSH_TOPICS, null, null, null, null, null, null)) {
                while (cursor.moveToNext()) {
                    topics.add(PushTopics.fromCursor(cursor));
                }
            }
            return topics;
        });
    }

    @Override
    public void saveArticle(String articleId, Article article) {
        storeJson(SAVED_ARTICLES, articleId, article);
    }

    @Override
    public Observable<Article> getSavedArticle(String articleId) {
        return Observable.fromCallable(() -> {
            List<String> found = readJson(SAVED_ARTICLES, "article_id = ?", new String[]{articleId});
            if (found.isEmpty()) {
                // Thrown inside fromCallable, so subscribers receive it through onError rather
                // than as a thrown exception.
                throw new NoSuchElementException("No saved article " + articleId);
            }
            return serializer.deserialize(found.get(0), Article.class);
        });
    }

    @Override
    public void addFavorite(NewsItem newsItem) {
        storeJson(FAVORITES, newsItem.getArticleId(), newsItem);
    }

    @Override
    public void removeFavorite(NewsItem newsItem) {
        // Matches on the article id only; removing an item that is not stored deletes nothing and
        // reports nothing.
        getDatabase().delete(FAVORITES, "article_id = ?", new String[]{newsItem.getArticleId()});
    }

    @Override
    public List<NewsItem> getFavorites() {
        List<NewsItem> favorites = new ArrayList<>();
        // A null selection reads every favourite; with no ORDER BY, the order is whatever SQLite
        // returns.
        for (String json : readJson(FAVORITES, null, null)) {
            favorites.add(serializer.deserialize(json, NewsItem.class));
        }
        return favorites;
    }

    private void storeJson(String table, String articleId, Object value) {
        ContentValues values = new ContentValues();
        values.put("article_id", articleId);
        values.put("json", serializer.serialize(value));
        // insertWithOnConflict returns -1 on failure, which is reported to crash reporting instead
        // of thrown, so callers get no signal.
        if (getDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1) {
            crashReportingInterface.reportCaughtException(new SQLiteException("Not stored in " + table + ": " + articleId));
        }
    }

    private List<String> readJson(String table, String selection, String[] selectionArgs) {
        List<String> rows = new ArrayList<>();
        // Only the json column is selected, which is why column 0 is read.
        try (Cursor cursor = getDatabase().query(table, new String[]{"json"}, selection, selectionArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0));
            }
        }
        return rows;
    }
}
