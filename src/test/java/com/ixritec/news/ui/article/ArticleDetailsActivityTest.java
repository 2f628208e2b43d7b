package com.ixritec.news.ui.article;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ixritec.StubApi;
import com.ixritec.news.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailsActivityTest {

    @BeforeClass
    public static void startApi() throws Exception {
        StubApi.start();
    }

    @Test
    public void articleLinkShowsTheArticle() throws Exception {
        ArticleDetailsActivity activity = Robolectric.buildActivity(ArticleDetailsActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("misr://news/a/a1"))).setup().get();
        TextView title = activity.findViewById(R.id.article_title);
        StubApi.waitFor(() -> activity.findViewById(R.id.article_details).getVisibility() == View.VISIBLE);
        assertEquals("City council approves new tram line", title.getText().toString());
    }
}
