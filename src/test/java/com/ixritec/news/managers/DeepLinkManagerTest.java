package com.ixritec.news.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixritec.news.models.DeepLinkObject;
import com.ixritec.news.tracking.crashes.CrashReportingInterface;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DeepLinkManagerTest {
    /**
     * Holds link strings from deepLink and throwables from reportCaughtException in call order;
     * JUnit builds a new test instance for each test, so each test starts with an empty list.
     */
    private final List<Object> reported = new ArrayList<>();
    private final DeepLinkManager manager = new DeepLinkManager(new CrashReportingInterface() {
        @Override
        public void reportCaughtException(Throwable throwable) {
            reported.add(throwable);
        }

        @Override
        public void deepLink(String link) {
            reported.add(link);
        }
    });

    @Test
    public void articleLinkRoundTrips() {
        DeepLinkObject link = manager.getDeepLinkObject(manager.createArticleDeepLink("abc"));
        assertEquals("a", link.getDeepLinkType());
        assertEquals("abc", link.getArticleId());
    }

    @Test
    public void pathSelectsLinkType() {
        // Thirty-two hex characters after a year/month/day path are expected to parse as an
        // article link with that id.
        String hex = "0f".repeat(16);
        DeepLinkObject dated = manager.getDeepLinkObject("misr://news/2024/01/02/" + hex);
        assertEquals("a", dated.getDeepLinkType());
        assertEquals(hex, dated.getArticleId());
        DeepLinkObject section = manager.getDeepLinkObject("misr://news/sec/3");
        assertEquals("sec", section.getDeepLinkType());
        assertEquals("3", section.getCategoryId());
        assertEquals("f", manager.getDeepLinkObject("misr://news/f").getDeepLinkType());
        assertTrue(reported.isEmpty());
        // An unplaceable path is expected to report the link string first and a RuntimeException
        // second.
        assertEquals("unknown", manager.getDeepLinkObject("misr://news/x/1").getDeepLinkType());
        assertEquals("misr://news/x/1", reported.get(0));
        assertTrue(reported.get(1) instanceof RuntimeException);
    }

    @Test
    public void queryFillsIdsBesidePath() {
        DeepLinkObject source = manager.getDeepLinkObject("misr://news/s/12?categoryId=4");
        assertEquals("s", source.getDeepLinkType());
        assertEquals("12", source.getSourceId());
        assertEquals("4", source.getCategoryId());
        // The ref value decodes to articleId=5&linkId=9, whose own pairs are expected to set the
        // article and link ids alongside the referrer.
        DeepLinkObject nested = manager.getDeepLinkObject("misr://news/a/1?ref=articleId%3D5%26linkId%3D9");
        assertEquals("articleId=5&linkId=9", nested.getReferrer());
        assertEquals("5", nested.getArticleId());
        assertEquals("9", nested.getLinkId());
    }

    @Test
    public void pairWithoutValueKeepsTheQueryAndMalformedLinkIsReported() {
        // A pair with no equals sign and a pair with an empty value are expected to leave the
        // other ids intact and to report nothing.
        DeepLinkObject link = manager.getDeepLinkObject("misr://news/s/12?categoryId=4&bad&x=");
        assertEquals("12", link.getSourceId());
        assertEquals("4", link.getCategoryId());
        assertTrue(reported.isEmpty());
        // A raw space is expected to give type unknown, with an IllegalArgumentException as the
        // first report rather than the link string.
        assertEquals("unknown", manager.getDeepLinkObject("misr://news/a b").getDeepLinkType());
        assertTrue(reported.get(0) instanceof IllegalArgumentException);
    }
}
