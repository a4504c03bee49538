/*
 * The app's news server, as a small working replacement: it loads its settings, users, categories,
 * news and comments from a JSON data file, answers the app's POSTed form requests under
 * "lantevik", and keeps in memory the views and comments that it is sent.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsServer {

    public static final int PAGE_SIZE = 10;

    private final JSONObject data;
    private final HttpServer http;

    /**
     * Loads the data file and serves it on this machine's loopback; port 0 takes a free one.
     */
    public static NewsServer start(String dataFile, int port) throws IOException, JSONException {
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        return new NewsServer(new JSONObject(text), port);
    }

    private NewsServer(JSONObject data, int port) throws IOException, JSONException {
        this.data = data;
        if (!data.has("comments")) {
            data.put("comments", new JSONArray());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
            }
        }
        String answer;
        try {
            answer = new JSONObject().put("lantevik", answer(form)).toString();
        } catch (JSONException | RuntimeException e) {
            answer = "{\"lantevik\":[{\"success\":\"0\",\"msg\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}]}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Object answer(Map<String, String> form) throws JSONException {
        String method = String.valueOf(form.get("method_name"));
        int page = Integer.parseInt(form.getOrDefault("page", "1"));
        String newsId = form.getOrDefault("news_id", "");
        JSONObject settings = data.getJSONObject("app_details");
        switch (method) {
            case "app_details":
                return new JSONArray().put(settings);
            case "home":
                return new JSONObject()
                        .put("Home_1", page(news(settings.getString("news1_cat_id")), 1))
                        .put("Home_2", page(news(settings.getString("news2_cat_id")), 1))
                        .put("Home_3", page(news(settings.getString("news3_cat_id")), 1))
                        .put("Home_cat", page(categories(), 1))
                        .put("Home_Latest", page(news(null), 1));
            case "cat_list":
                return page(categories(), page);
            case "all_news":
                return page(news(null), page);
            case "cat_news":
                return page(news(form.getOrDefault("cat_id", "")), page);
            case "news": {
                JSONArray found = new JSONArray();
                for (JSONObject item : news(null)) {
                    if (item.getString("id").equals(newsId)) {
                        found.put(item);
                    }
                }
                return found;
            }
            case "view": {
                JSONObject item = find(data.getJSONArray("news"), "id", newsId);
                item.put("news_views", String.valueOf(Long.parseLong(item.getString("news_views")) + 1));
                return status("1", "view counted");
            }
            case "comment_news":
                return page(comments(newsId), page);
            case "comment":
                find(data.getJSONArray("news"), "id", newsId);
                find(data.getJSONArray("users"), "id", form.getOrDefault("user_id", ""));
                data.getJSONArray("comments").put(new JSONObject()
                        .put("news_id", newsId)
                        .put("user_id", form.getOrDefault("user_id", ""))
                        .put("comment_text", form.getOrDefault("comment_text", "")));
                return status("1", "comment added");
            default:
                return status("0", "unknown method " + method);
        }
    }

    private static JSONArray status(String success, String msg) throws JSONException {
        return new JSONArray().put(new JSONObject().put("success", success).put("msg", msg));
    }

    private static JSONArray page(List<JSONObject> items, int page) {
        JSONArray out = new JSONArray();
        for (int i = Math.max(page - 1, 0) * PAGE_SIZE; i < items.size() && out.length() < PAGE_SIZE; i++) {
            out.put(items.get(i));
        }
        return out;
    }

    private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).getString(key).equals(value)) {
                return array.getJSONObject(i);
            }
        }
        throw new JSONException("no " + key + " " + value);
    }

    /**
     * Every category, with the number of its news counted.
     */
    private List<JSONObject> categories() throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray categories = data.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            out.add(new JSONObject()
                    .put("cid", category.getString("cid"))
                    .put("category_name", category.getString("category_name"))
                    .put("category_total_news", String.valueOf(news(category.getString("cid")).size())));
        }
        return out;
    }

    /**
     * The news of one category, or of all when catId is null, newest (highest id) first, each
     * with its category's cid and name.
     */
    private List<JSONObject> news(String catId) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray news = data.getJSONArray("news");
        for (int i = 0; i < news.length(); i++) {
            JSONObject item = new JSONObject(news.getJSONObject(i).toString());
            if (catId == null || item.getString("cat_id").equals(catId)) {
                JSONObject category = find(data.getJSONArray("categories"), "cid", item.getString("cat_id"));
                out.add(item.put("cid", category.getString("cid")).put("category_name", category.getString("category_name")));
            }
        }
        out.sort((a, b) -> Long.compare(Long.parseLong(b.optString("id")), Long.parseLong(a.optString("id"))));
        return out;
    }

    /**
     * One item's comments, newest first, each under its user's name.
     */
    private List<JSONObject> comments(String newsId) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray comments = data.getJSONArray("comments");
        for (int i = comments.length() - 1; i >= 0; i--) {
            JSONObject comment = comments.getJSONObject(i);
            if (comment.getString("news_id").equals(newsId)) {
                JSONObject user = find(data.getJSONArray("users"), "id", comment.getString("user_id"));
                out.add(new JSONObject()
                        .put("user_name", user.getString("name"))
                        .put("comment_text", comment.getString("comment_text")));
            }
        }
        return out;
    }
}
