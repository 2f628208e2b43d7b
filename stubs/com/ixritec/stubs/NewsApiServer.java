// Stand-in for the news API server, which cannot be had here: answers the client's calls from stubs/news-data.json.
package com.ixritec.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public final class NewsApiServer {
    private static final Gson GSON = new Gson();

    private final JsonObject data;
    private final List<JsonObject> items;

    private NewsApiServer(JsonObject data) {
        this.data = data;
        this.items = data.getAsJsonArray("items").asList().stream().map(JsonElement::getAsJsonObject).toList();
    }

    public static HttpServer start(int port) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(Path.of("stubs/news-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        NewsApiServer handler = new NewsApiServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", handler::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String[] p = Arrays.stream(ex.getRequestURI().getPath().split("/"))
                    .filter(s -> !s.isEmpty()).toArray(String[]::new);
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (p.length == 2 && p[0].equals("token") && p[1].equals("generate")) {
                token(ex);
                return;
            }
            JsonElement answer = route(ex, p, q);
            if (answer == null) {
                send(ex, 404, error("not found"));
            } else {
                send(ex, 200, answer);
            }
        } catch (RuntimeException e) {
            send(ex, 400, error(String.valueOf(e.getMessage())));
        } finally {
            ex.close();
        }
    }

    /** Returns the answer for a route, or null when the path or id is unknown. */
    private JsonElement route(HttpExchange ex, String[] p, Map<String, String> q) {
        String head = p.length > 0 ? p[0] : "";
        switch (head + "/" + p.length) {
            case "config/1":
                return data.get("config");
            case "ip/1":
                return field("ip", ex.getRemoteAddress().getAddress().getHostAddress());
            case "sources/1":
                return wrap("sources", data.getAsJsonArray("sources"));
            case "default-source/1":
                return source(str(data, "defaultSource"));
            case "source/2":
                return source(p[1]);
            case "source-groups/1":
                return wrap("sources", sourceGroups(q));
            case "search/1":
                return search(q);
            case "news/2":
                return p[1].equals("list") ? byIds(q.getOrDefault("ids", "")) : null;
            case "news/3":
                return p[1].equals("article") ? article(data.getAsJsonObject("articles"), p[2]) : null;
            case "news/4":
                return p[1].equals("list") ? list(p[2], p[3], q, ex.getRequestHeaders().getFirst("excluded"),
                        ex.getRequestHeaders().getFirst("included")) : null;
            case "rapid-news/3":
                return p[1].equals("list") ? list("0", p[2], q, null, q.get("_included")) : null;
            case "rapid-news/4":
                return p[1].equals("list") ? list(p[2], p[3], q, null, null) : null;
            case "remote/2":
                return article(data.getAsJsonObject("remoteArticles"), p[1]);
            default:
                return null;
        }
    }

    private JsonObject list(String source, String category, Map<String, String> q, String excluded, String included) {
        boolean anySource = source.equals("0") || source.equals("all");
        int categoryId = Integer.parseInt(category);
        Set<String> ex = ids(excluded);
        Set<String> in = ids(included);
        int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(q.getOrDefault("limit", "20"));
        JsonArray out = new JsonArray();
        items.stream()
                .filter(i -> anySource || str(i, "sourceId").equals(source))
                .filter(i -> categoryId == 0 || i.get("categoryId").getAsInt() == categoryId)
                .filter(i -> !ex.contains(str(i, "sourceId")))
                .filter(i -> in.isEmpty() || in.contains(str(i, "sourceId")))
                .skip(Math.max(0, offset)).limit(Math.max(0, limit))
                .forEach(out::add);
        return wrap("news", out);
    }

    private JsonObject byIds(String ids) {
        JsonArray out = new JsonArray();
        Arrays.stream(ids.split(",")).map(this::item).filter(i -> i != null).forEach(out::add);
        return wrap("news", out);
    }

    private JsonObject item(String id) {
        return items.stream().filter(i -> str(i, "articleId").equals(id.trim())).findFirst().orElse(null);
    }

    private JsonObject search(Map<String, String> q) {
        String term = q.get("q");
        if (term == null || term.isBlank()) {
            throw new IllegalArgumentException("q is required");
        }
        String needle = term.toLowerCase(Locale.ROOT);
        String from = q.get("from");
        String to = q.get("to");
        String source = q.get("source");
        String category = q.get("categoryId");
        JsonArray out = new JsonArray();
        items.stream()
                .filter(i -> str(i, "title").toLowerCase(Locale.ROOT).contains(needle))
                .filter(i -> blank(from) || str(i, "date").compareTo(from) >= 0)
                .filter(i -> blank(to) || str(i, "date").compareTo(to) <= 0)
                .filter(i -> blank(source) || str(i, "sourceId").equals(source))
                .filter(i -> blank(category) || i.get("categoryId").getAsInt() == Integer.parseInt(category))
                .forEach(out::add);
        return wrap("news", out);
    }

    private JsonObject article(JsonObject store, String id) {
        if (!store.has(id)) {
            return null;
        }
        JsonObject article = store.getAsJsonObject(id).deepCopy();
        article.addProperty("articleId", id);
        JsonArray associates = new JsonArray();
        JsonArray refs = article.has("associates") ? article.getAsJsonArray("associates") : new JsonArray();
        refs.asList().stream().map(r -> item(r.getAsString())).filter(i -> i != null).forEach(associates::add);
        article.add("associates", associates);
        return article;
    }

    private JsonObject source(String id) {
        return sourceGroups(Map.of("id", id)).asList().stream().map(JsonElement::getAsJsonObject).findFirst().orElse(null);
    }

    private JsonArray sourceGroups(Map<String, String> q) {
        JsonArray out = new JsonArray();
        for (JsonElement s : data.getAsJsonArray("sources")) {
            JsonObject src = s.getAsJsonObject();
            if (q.entrySet().stream().allMatch(e -> src.has(e.getKey()) && str(src, e.getKey()).equals(e.getValue()))) {
                out.add(src);
            }
        }
        return out;
    }

    private void token(HttpExchange ex) throws IOException {
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (body.isBlank() || ex.getRequestHeaders().getFirst("secret") == null) {
            send(ex, 400, error("secret header and body are required"));
            return;
        }
        send(ex, 200, field("token", UUID.randomUUID().toString()));
    }

    private static Set<String> ids(String csv) {
        return csv == null ? Set.of() : Arrays.stream(csv.split(",")).map(String::trim)
                .filter(s -> !s.isEmpty()).collect(Collectors.toSet());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean blank(String s) {
        return s == null || s.isEmpty();
    }

    private static JsonObject wrap(String name, JsonArray array) {
        JsonObject o = new JsonObject();
        o.add(name, array);
        return o;
    }

    private static JsonObject field(String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(name, value);
        return o;
    }

    private static JsonObject error(String message) {
        return field("error", message);
    }

    private static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
