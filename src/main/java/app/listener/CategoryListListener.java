/*
 * Notified around a category-list load, ending with its result and categories.
 */
package app.listener;

import app.model.CategoryItem;

import java.util.ArrayList;

public interface CategoryListListener {
    void onStart();

    void onEnd(String result, ArrayList<CategoryItem> categories);
}
