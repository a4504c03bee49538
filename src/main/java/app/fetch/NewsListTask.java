/*
 * Sends a caller-built request body to AppConfig.serverUrl in the background and turns the reply's
 * "lantevik" array into NewsItem objects. It also picks out an optional status entry carrying
 * "success" and "msg". The NewsLoadListener is told on the UI thread when the work starts. When it
 * ends, the listener receives a parse flag, the server's status code and message, and the
 * collected list.
 */
package app.fetch;

import android.os.AsyncTask;

import app.net.HttpUtils;

import app.config.AppConfig;

import app.listener.NewsLoadListener;

import app.model.NewsItem;

import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsListTask extends AsyncTask<String, String, String> {

    private RequestBody requestBody;
    private ArrayList<NewsItem> newsList;
    private NewsLoadListener listener;
    /**
     * These keep their defaults ("0" and empty) if no status entry appears. If several appear, the
     * last one wins.
     */
    private String successCode = "0";
    private String message = "";

    public NewsListTask(NewsLoadListener listener, RequestBody requestBody) {
        this.listener = listener;
        this.newsList = new ArrayList<>();
        this.requestBody = requestBody;
    }

    @Override
    protected String doInBackground(String... strings) {

        // Only the parsing below is inside the try, so the fetch itself is not covered by the
        // catch that returns "0".
        String response = HttpUtils.fetchBody(AppConfig.serverUrl, requestBody);
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("lantevik");

            for (int i = 0; i < jsonArray.length(); i ++) {
                JSONObject object = jsonArray.getJSONObject(i);

                // An entry carrying "success" holds the status and message instead of a news item
                if (!object.has("success")) {
                    NewsItem news = new NewsItem(
                            object.getString("id"),
                            object.getString("cat_id"),
                            object.getString("news_type"),
                            object.getString("news_title"),
                            object.getString("video_url"),
                            object.getString("video_id"),
                            object.getString("news_image_b"),
                            object.getString("news_image_s"),
                            object.getString("news_description"),
                            object.getString("news_date"),
                            object.getString("news_views"),
                            object.getString("cid"),
                            object.getString("category_name"));

                    // A status entry can sit anywhere in the array, and news entries before and
                    // after it are kept alike.
                    newsList.add(news);

                } else {
                    successCode = object.getString("success");
                    message = object.getString("msg");
                }
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String s) {
        // The listener gets two separate signals: s tells whether parsing finished, and
        // successCode tells what the server reported. A reply holding only a status entry gives
        // "1" with an empty list.
        listener.onEnd(s, successCode, message, newsList);
        super.onPostExecute(s);
    }


}
