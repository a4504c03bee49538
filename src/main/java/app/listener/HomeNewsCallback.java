/*
 * Notified around the home-screen load. onEnd delivers the three section lists, the categories and
 * the latest news in one call.
 */
package app.listener;

import app.model.CategoryItem;
import app.model.NewsItem;

import java.util.ArrayList;

public interface HomeNewsCallback {
    void onStart();

    void onEnd(String result, ArrayList<NewsItem> home1, ArrayList<NewsItem> home2, ArrayList<NewsItem> home3,
               ArrayList<CategoryItem> categories, ArrayList<NewsItem> latest);
}
