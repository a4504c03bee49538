/*
 * Shows a paged list of news categories that fetches the next page as the user scrolls near the
 * end. loadCategories requests page pageNumber. Its onEnd appends a non-empty page to categories
 * and calls showCategories, which builds the adapter the first time and afterwards only notifies
 * it. An empty page sets noMoreData, after which reaching the end only hides the adapter's
 * progress row. Unlike the news screens, there is no response status to check here: any non-empty
 * list is accepted.
 */
package lantevik.android.news.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaazz.freeinternet.R;

import java.util.ArrayList;

import app.adapter.CategoryAdapter;
import app.ads.AdManager;
import app.config.AppConfig;
import app.fetch.CategoryListTask;
import app.listener.CategoryListListener;
import app.listener.ItemListener;
import app.model.CategoryItem;
import app.ui.scroll.EndlessScrollListener;

public class CategoryActivity extends AppCompatActivity {
    CategoryListTask categoryTask;
    /**
     * Set true by the first scroll-triggered load and never reset, so showCategories creates the
     * adapter only while this is false.
     */
    Boolean loadingMore = false;
    Boolean noMoreData = false;
    ArrayList<CategoryItem> categories;
    GridLayoutManager layoutManager;
    CategoryAdapter categoryAdapter;
    FrameLayout loadingLayout;
    AdManager uiHelper;
    RecyclerView recyclerView;
    /**
     * Next page to request. It starts at 1 and is incremented only when a non-empty page arrives.
     */
    int pageNumber = 1;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(AppConfig.darkTheme ? R.style.AppTheme2 : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        uiHelper = new AdManager(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Category");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(v -> finish());

        categories = new ArrayList<>();
        loadingLayout = findViewById(R.id.load_video);
        recyclerView = findViewById(R.id.tv);

        recyclerView.setHasFixedSize(true);

        layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer row takes the span from getSpanCount(); other rows take 1. categoryAdapter is
                // set before any rows exist to be measured.
                return categoryAdapter.isFooter(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        //pagination
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!noMoreData) {
                    // The zero-delay post runs the load after this scroll callback returns.
                    // loadingMore is set first so the result is shown by notifying the existing
                    // adapter.
                    new Handler().postDelayed(() -> {
                        loadingMore = true;
                        loadCategories();
                    }, 0);
                } else {
                    categoryAdapter.hideProgress();
                }
            }
        });

        // Load only when the package name check passes
        if (AppConfig.packageName.equals(AppConfig.securityHelper.getPackageName())) {
            loadCategories();
        }

        LinearLayout layout = findViewById(R.id.adView);
        uiHelper.loadBanner(layout);

    }

    private void loadCategories() {
        categoryTask = new CategoryListTask(new CategoryListListener() {
            @Override
            public void onStart() {
                // The overlay appears only while no categories are loaded yet, which is the first
                // page.
                if (categories.size() == 0) {
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onEnd(String result, ArrayList<CategoryItem> categoriesLoaded) {
                // An empty page is taken as the end of the list, and no further pages are
                // requested.
                if (categoriesLoaded.size() == 0) {
                    noMoreData = true;
                    // If the very first page is empty, categoryAdapter is still null. The catch
                    // then hides the overlay, which would otherwise stay visible.
                    try {
                        categoryAdapter.hideProgress();
                    } catch (Exception e) {
                        loadingLayout.setVisibility(View.INVISIBLE);
                        e.printStackTrace();
                    }

                } else {
                    // pageNumber is incremented before the items are added, so the next
                    // scroll-triggered request asks for the following page.
                    pageNumber++;
                    categories.addAll(categoriesLoaded);
                    loadingLayout.setVisibility(View.INVISIBLE);
                    showCategories();
                }
            }
        }, uiHelper.buildRequest("cat_list", pageNumber,"","","","","", "",
                "", "", "","","", "", "", "","",
                null));
        categoryTask.execute();
    }

    public void showCategories() {
        // The first page creates and attaches the adapter over categories. Later pages only call
        // notifyDataSetChanged after the list has grown.
        if (!loadingMore) {
            categoryAdapter = new CategoryAdapter(this, categories, new ItemListener() {});
            recyclerView.setAdapter(categoryAdapter);
        } else {
            categoryAdapter.notifyDataSetChanged();
        }
    }

}
