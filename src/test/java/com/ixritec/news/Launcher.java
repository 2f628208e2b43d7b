package com.ixritec.news;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixritec.StubApi;
import com.ixritec.news.ui.article.ArticleDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would, with Robolectric as the host: the stub news API, the Application
 * from the manifest, then the details screen for the link in -Dlink (default misr://news/a/a1), and
 * prints what the screen shows once loading ends. Run by README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @BeforeClass
    public static void startApi() throws Exception {
        StubApi.start();
    }

    @Test
    public void launch() throws Exception {
        String link = System.getProperty("link", "misr://news/a/a1");
        ArticleDetailsActivity activity = Robolectric.buildActivity(ArticleDetailsActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        StubApi.waitFor(() -> activity.isFinishing() || isShown(activity, R.id.article_details) || isShown(activity, R.id.button_retry));
        System.out.println("\n=== " + link + " ===");
        if (!activity.isFinishing()) {
            print(activity.findViewById(android.R.id.content));
        }
        System.out.println("=== " + (activity.isFinishing() ? "not an article link: screen closed" : "end of screen") + " ===");
    }

    private static boolean isShown(ArticleDetailsActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println((view.isClickable() ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view.getContentDescription() != null) {
            System.out.println("<" + view.getContentDescription() + ">");
        }
    }
}
