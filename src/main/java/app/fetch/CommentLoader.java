/*
 * Posts the caller's request body to AppConfig.serverUrl on a background thread and turns each
 * object of the response's "lantevik" array into a Comment. onPreExecute calls listener.onStart
 * before the fetch begins. onPostExecute then hands the list to listener.onEnd on the main thread,
 * with "1" when the whole array parsed and "0" when any step threw.
 */
package app.fetch;

import android.os.AsyncTask;

import app.net.HttpUtils;

import app.config.AppConfig;

import app.listener.CommentLoadListener;

import app.model.Comment;

import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches a page of one news item's comments using the caller's request body.
 */
public class CommentLoader extends AsyncTask<String, String, String> {

    private RequestBody requestBody;
    private CommentLoadListener listener;
    private ArrayList<Comment> comments;

    public CommentLoader(CommentLoadListener listener, RequestBody requestBody) {
        this.listener = listener;
        // doInBackground fills this list and onPostExecute reads it. After a failure it still
        // holds every comment added before the element that threw, so a "0" can come with a
        // partial list.
        this.comments = new ArrayList<>();
        this.requestBody = requestBody;
    }

    @Override
    protected String doInBackground(String... strings) {
        String response = HttpUtils.fetchBody(AppConfig.serverUrl, requestBody);
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("lantevik");

            for (int i = 0; i < jsonArray.length(); i ++) {
                JSONObject object = jsonArray.getJSONObject(i);
                comments.add(new Comment(object.getString("user_name"), object.getString("comment_text")));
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
        listener.onEnd(s, comments);
        super.onPostExecute(s);
    }

}
