/*
 * Turns incoming link strings into DeepLinkObject values and builds outgoing article links.
 * getDeepLinkObject parses the text as a URI, picks the link type from the path prefix and takes
 * the id from the last path segment. For recognised types only, it then reads ids and the referrer
 * from the query through handleQueryData and the recursive extractQueryParameters. Unrecognised
 * paths and parse errors go to the crash reporting interface rather than propagating, and the
 * caller gets an object of type unknown.
 */
package com.ixritec.news.managers;

import com.ixritec.entities.NewsItem;
import com.ixritec.news.models.DeepLinkObject;
import com.ixritec.news.tracking.crashes.CrashReportingInterface;

import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class DeepLinkManager {

    /**
     * Prefix strings for the link path, matched with startsWith in getDeepLinkObject.
     */
    public static final String LINK_TYPE_ARTICLE = "a";
    public static final String LINK_TYPE_CATEGORY = "c";
    public static final String LINK_TYPE_FAVORITES = "f";
    public static final String LINK_TYPE_PROFILE = "p";
    public static final String LINK_TYPE_SECTION = "sec";
    public static final String LINK_TYPE_SOURCE = "s";
    public static final String LINK_TYPE_UNKNOWN = "unknown";


    private final CrashReportingInterface crashReportingInterface;

    public DeepLinkManager(CrashReportingInterface crashReportingInterface) {
        this.crashReportingInterface = crashReportingInterface;
    }

    /**
     * Splits on '&' and writes each key with its URL-decoded value into the shared map, with later
     * keys overwriting earlier ones. Example: link=articleId%3D5%26ref%3Dmail stores link as
     * articleId=5&ref=mail, then recurses and stores articleId 5 and ref mail.
     */
    private void extractQueryParameters(String queryParts, Map<String, String> queryParams) {
        final String queryParamSeparator = "&";
        final String queryValueSeparator = "=";

        String[] queries = queryParts.split(queryParamSeparator);
        for (String query : queries) {
            // Only the text between the first and second '=' is kept, so "a=b=c" gives value "b".
            // A pair with an empty value or without '=' gets the value "".
            String[] queryParam = query.split(queryValueSeparator);
            String value = queryParam.length > 1 ? queryParam[1] : "";

            try {
                // Decoding turns '+' into a space; a malformed escape such as a lone '%' makes it
                // throw, and the raw value is then kept and the failure reported.
                value = URLDecoder.decode(value, "UTF-8");
            } catch (Exception ignored) {
                crashReportingInterface.reportCaughtException(new RuntimeException("Unexpected encoding for DeepLink " + value));
            }

            queryParams.put(queryParam[0], value);

            // Decoded values may carry a nested query string
            if (value.contains(queryValueSeparator) && value.contains(queryParamSeparator)) {
                this.extractQueryParameters(value, queryParams);
            }
        }
    }

    /**
     * Needs more than two non-blank characters, so "a=" is skipped while "a=b" is parsed. Both
     * "referrer" and "ref" set the referrer, and when both are present, HashMap iteration order
     * decides which one is kept.
     */
    private void handleQueryData(String queryParams, DeepLinkObject deepLinkObject) {
        if (queryParams != null && queryParams.trim().length() > 2) {

            Map<String, String> queryParameters = new HashMap<>();
            extractQueryParameters(queryParams, queryParameters);

            for (Map.Entry<String, String> entry : queryParameters.entrySet()) {
                if (entry.getKey().equals("articleId")) {
                    deepLinkObject.setArticleId(entry.getValue());
                } else if (entry.getKey().equals("linkId")) {
                    deepLinkObject.setLinkId(entry.getValue());
                } else if (entry.getKey().equals("userId")) {
                    deepLinkObject.setUserId(entry.getValue());
                } else if (entry.getKey().equals("categoryId")) {
                    deepLinkObject.setCategoryId(entry.getValue());
                } else if (entry.getKey().equals("referrer")) { //NON-NLS
                    deepLinkObject.setReferrer(entry.getValue());
                } else if (entry.getKey().equals("ref")) { //NON-NLS
                    deepLinkObject.setReferrer(entry.getValue());
                }
            }
        }
    }

    /**
     * The path of this link, /a/<id>, is what getDeepLinkObject recognises as an article, so a
     * built link parses back to the same id.
     */
    public String createArticleDeepLink(String articleId) {
        return "misr://news/a/" + articleId;
    }

    public String createDeepLink(NewsItem newsItem) {
        return createArticleDeepLink(newsItem.getArticleId());
    }

    /**
     * Unknown is set first so that every exit, including the catch, returns an object with a type.
     */
    public DeepLinkObject getDeepLinkObject(String baseDeeplink) {
        DeepLinkObject deepLinkObject = new DeepLinkObject();
        deepLinkObject.setDeepLinkType(LINK_TYPE_UNKNOWN);

        try {
            // URI.create throws on malformed text or null, and an opaque URI has a null path; both
            // cases end in the catch.
            URI deepLinkUri = URI.create(baseDeeplink);
            // Collapses doubled slashes, so "/a//123" becomes "/a/123" and still matches the
            // article prefix.
            String path = deepLinkUri.getPath().replaceAll("\\/\\/", "/");

            // split drops trailing empty strings, so "/a/123/" still gives "123" as the last
            // segment.
            String[] pathSegments = path.split("/");

            // Order matters: "/sec" is tested before "/s" because every "/sec" path also starts
            // with "/s".
            if (path.startsWith("/" + LINK_TYPE_ARTICLE) || path.matches(getArticlePathRegex())) {
                deepLinkObject.setDeepLinkType(LINK_TYPE_ARTICLE);
                deepLinkObject.setArticleId(pathSegments[pathSegments.length - 1]);
            } else if (path.startsWith("/" + LINK_TYPE_SECTION)) {
                deepLinkObject.setDeepLinkType(LINK_TYPE_SECTION);
                deepLinkObject.setCategoryId(pathSegments[pathSegments.length - 1]);
            } else if (path.startsWith("/" + LINK_TYPE_SOURCE)) {
                deepLinkObject.setDeepLinkType(LINK_TYPE_SOURCE);
                deepLinkObject.setSourceId(pathSegments[pathSegments.length - 1]);
            } else if (path.startsWith("/" + LINK_TYPE_FAVORITES)) {
                deepLinkObject.setDeepLinkType(LINK_TYPE_FAVORITES);
            } else {
                crashReportingInterface.deepLink(baseDeeplink);
                crashReportingInterface.reportCaughtException(new RuntimeException("UNKNOWN DEEP LINK:" + baseDeeplink));
            }

            // The raw query keeps its escapes so that each value is decoded once, after splitting.
            if(!LINK_TYPE_UNKNOWN.equals(deepLinkObject.getDeepLinkType())) {
                handleQueryData(deepLinkUri.getRawQuery(), deepLinkObject);
            }

        } catch (Exception ex) {
            crashReportingInterface.reportCaughtException(ex);
        }
        return deepLinkObject;
    }

    // Dated article paths: /yyyy/mm/dd/<32 character id>
    private String getArticlePathRegex() {
        // String.matches needs the whole path to match, so an id segment of any other length, or
        // an extra trailing segment, fails.
        return "^\\/202\\d\\/\\d{2}\\/\\d{2}\\/[a-fA-Z0-9]{32}";
    }
}
