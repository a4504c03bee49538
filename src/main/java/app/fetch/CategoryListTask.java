/*
 * Sends a caller-built request body to AppConfig.serverUrl in the background and turns each entry
 * of the reply's "lantevik" array into a CategoryItem. The list is then handed to a
 * CategoryListListener. onStart fires on the UI thread before the request and onEnd fires after
 * it. onEnd gets "1" when every entry parsed and "0" when any exception was thrown.
 */
package app.fetch;

import android.os.AsyncTask;

import app.net.HttpUtils;

import app.config.AppConfig;

import app.listener.CategoryListListener;

import app.model.CategoryItem;

import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryListTask extends  AsyncTask<String, String, String> {

    private RequestBody requestBody;
    private CategoryListListener listener;
    private ArrayList<CategoryItem> categories;

    public CategoryListTask(CategoryListListener listener, RequestBody requestBody) {
        this.listener = listener;
        this.categories = new ArrayList<>();
        this.requestBody = requestBody;
    }

    @Override
    protected String doInBackground(String... strings) {
        // The fetch sits outside the try, so only what the JSON parsing throws is caught and
        // turned into "0".
        String response = HttpUtils.fetchBody(AppConfig.serverUrl, requestBody);
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("lantevik");

            for (int i = 0; i < jsonArray.length(); i ++) {
                JSONObject object = jsonArray.getJSONObject(i);

                CategoryItem category = new CategoryItem(
                        object.getString("cid"),
                        object.getString("category_name"),
                        object.getString("category_total_news"));
                // Items are added as they parse. If the third entry lacks "cid", the first two
                // stay in the list and onEnd still receives them, with "0".
                categories.add(category);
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
        listener.onEnd(s, categories);
        super.onPostExecute(s);
    }

}
