/*
 * Loads the home screen data in one request and splits the reply into five lists: three news
 * sections, a category list and a latest-news list. The caller supplies the request body, and the
 * reply must hold a "lantevik" object containing the arrays "Home_1", "Home_2", "Home_3",
 * "Home_cat" and "Home_Latest". doInBackground fills the lists on a worker thread. onPreExecute
 * and onPostExecute call the HomeNewsCallback on the UI thread before and after, and the final
 * call passes all five lists plus a "1" or "0" flag.
 */
package app.fetch;

import android.os.AsyncTask;

import app.net.HttpUtils;

import app.config.AppConfig;

import app.listener.HomeNewsCallback;

import app.model.CategoryItem;
import app.model.NewsItem;

import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeNewsTask extends AsyncTask<String, String, String> {
    /**
     * Holds one list per reply section. All of them are created empty in the constructor, so the
     * callback never receives a null list, even on failure.
     */
    private ArrayList<NewsItem> homeSection1, homeSection2, homeSection3, latestNews;
    private ArrayList<CategoryItem> categories;
    private HomeNewsCallback listener;
    private RequestBody requestBody;

    public HomeNewsTask(HomeNewsCallback listener, RequestBody requestBody) {
        this.homeSection1 = new ArrayList<>();
        this.homeSection2 = new ArrayList<>();
        this.homeSection3 = new ArrayList<>();
        this.categories = new ArrayList<>();
        this.latestNews = new ArrayList<>();
        this.listener = listener;
        this.requestBody = requestBody;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            // The whole reply must be an object whose "lantevik" value is itself an object. That
            // object must contain all five arrays, and a missing array throws.
            String response = HttpUtils.fetchBody(AppConfig.serverUrl, requestBody);
            JSONObject responseJson = new JSONObject(response);
            JSONObject jsonObject = responseJson.getJSONObject("lantevik");
            // Sections are read strictly in this order, and each list is filled as it goes. If
            // "Home_3" is absent, the callback gets the first two sections filled, the rest empty,
            // and "0".
            JSONArray jsonArray_sec_1 = jsonObject.getJSONArray("Home_1");

            for(int i = 0; i < jsonArray_sec_1.length(); i++){
                JSONObject object = jsonArray_sec_1.getJSONObject(i);

                // Every news entry must carry all thirteen keys, and one missing key ends the
                // whole task rather than skipping that entry. The same key order is passed to
                // NewsItem in each of the four news loops, so a change to that constructor's
                // parameters has to be made in all four.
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
                homeSection1.add(news);
            }
            JSONArray jsonArray_sec_2 = jsonObject.getJSONArray("Home_2");
            for(int i = 0; i < jsonArray_sec_2.length(); i++){
                JSONObject object = jsonArray_sec_2.getJSONObject(i);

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
                homeSection2.add(news);
            }
            JSONArray jsonArray_sec_3 = jsonObject.getJSONArray("Home_3");
            for(int i = 0; i < jsonArray_sec_3.length(); i++){
                JSONObject object = jsonArray_sec_3.getJSONObject(i);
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
                homeSection3.add(news);
            }
            JSONArray jsonArray_sec_4 = jsonObject.getJSONArray("Home_cat");
            for(int i = 0; i < jsonArray_sec_4.length(); i++){
                JSONObject object = jsonArray_sec_4.getJSONObject(i);

                // Category entries use a three-key shape, different from the news entries around
                // them, and must match what CategoryListTask reads.
                CategoryItem category = new CategoryItem(
                        object.getString("cid"),
                        object.getString("category_name"),
                        object.getString("category_total_news"));
                categories.add(category);
            }
            JSONArray jsonArray_sec_5 = jsonObject.getJSONArray("Home_Latest");
            for(int i = 0; i < jsonArray_sec_5.length(); i++){
                JSONObject object = jsonArray_sec_5.getJSONObject(i);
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
                latestNews.add(news);
            }
            // Unlike the list tasks, this one looks for no "success" entry, so "1" only means that
            // all five arrays parsed.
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
        // The lists are passed in the fixed order section 1, section 2, section 3, categories,
        // latest. The callback must take them in that same order.
        listener.onEnd(s, homeSection1, homeSection2, homeSection3, categories, latestNews);
        super.onPostExecute(s);
    }

}
