/*
 * Notified around a news-list load, ending with result, codes, message and items.
 */
package app.listener;

import app.model.NewsItem;

import java.util.ArrayList;

public interface NewsLoadListener {
    void onStart();

    void onEnd(String result, String successCode, String message, ArrayList<NewsItem> news);
}
