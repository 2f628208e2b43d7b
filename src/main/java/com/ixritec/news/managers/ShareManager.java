/*
 * Supports sharing an article: it lists the installed apps that accept a plain text send,
 * recognises one fixed package name, and builds the text to send.
 */
package com.ixritec.news.managers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.ixritec.entities.Article;

import java.util.List;

public class ShareManager {

    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    private final Context context;

    public ShareManager(Context context) {
        this.context = context;
    }

    /**
     * The apps that take a shared text.
     */
    public List<ResolveInfo> getBasicSharePackages() {
        return context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_SEND).setType("text/plain"), 0);
    }

    public boolean isFacebook(String packageName) {
        return FACEBOOK_PACKAGE.equals(packageName);
    }

    /**
     * Joins the article title and the link with a newline: a title "Rain" and a link L give
     * "Rain\nL".
     */
    public String prepareShareData(Article article, String packageName, String shareLink) {
        return article.getTitle() + "\n" + shareLink;
    }
}
