/*
 * Shows the news of one category, whose name and id arrive as "name" and "cid" intent extras, as
 * an endlessly scrolling list with null ad placeholders. onCreate sets the ad interval, wires the
 * grid, the scroll listeners and the back-to-top button, then starts the first loadNews when the
 * package name check passes. Each loadNews sends a "cat_news" request for page pageNumber. Its
 * onEnd appends articles to newsItems with placeholders, advances the page and calls showNews,
 * which creates the adapter once and then only notifies it. The loadingMore and noMoreData flags
 * decide between those paths.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaazz.freeinternet.R;

import java.util.ArrayList;

import app.adapter.NewsWithAdsAdapter;
import app.ads.AdManager;
import app.config.AppConfig;
import app.fetch.NewsListTask;
import app.listener.ClickListener;
import app.listener.NewsLoadListener;
import app.model.NewsItem;
import app.ui.scroll.EndlessScrollListener;
import android.content.Intent;

public class Category_by_news_Activity extends AppCompatActivity {
    NewsListTask newsTask;
    /**
     * Becomes true on the first scroll-triggered load and is never reset, so showNews builds a new
     * adapter only for the first page.
     */
    Boolean loadingMore = false;
    /**
     * Set when a page comes back empty; afterwards, reaching the end only hides the progress row.
     */
    Boolean noMoreData = false;
    /**
     * Adapter data: articles with null entries marking where ad rows go.
     */
    ArrayList<NewsItem> newsItems;
    /**
     * Holds only the articles, with no null placeholders.
     */
    ArrayList<NewsItem> loadedNews;
    GridLayoutManager layoutManager;
    NewsWithAdsAdapter newsAdapter;
    FrameLayout loadingLayout;
    FloatingActionButton fab;
    RecyclerView recyclerView;
    AdManager uiHelper;
    int pageNumber = 1;
    private int adInterval = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(AppConfig.darkTheme ? R.style.AppTheme2 : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        // AdMob's interval is used when both networks are enabled. When neither is, the value
        // stays 0 and onEnd skips placeholder insertion, since it checks the same flags.
        if (AppConfig.adMobEnabled) adInterval = AppConfig.adMobInterval;
        else if (AppConfig.fbEnabled) adInterval = AppConfig.fbInterval;

        uiHelper = new AdManager(this);
        LinearLayout layout = findViewById(R.id.adView);
        uiHelper.loadBanner(layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getIntent().getExtras() must be non-null, so the launching intent has to carry extras.
        // The "name" extra becomes the toolbar title.
        setTitle(getIntent().getExtras().getString("name"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(v -> finish());

        newsItems = new ArrayList<>();
        loadedNews = new ArrayList<>();

        loadingLayout = findViewById(R.id.load_video);
        fab = findViewById(R.id.fab);

        recyclerView = findViewById(R.id.tv);
        recyclerView.setHasFixedSize(true);

        // A single span makes every row full width; the lookup below matters only if the span
        // count changes.
        layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types of 1000 and above and the loading row take the span from getSpanCount();
                // ordinary rows take 1. Spans are only asked for once rows exist, which needs
                // newsAdapter set.
                return newsAdapter.getItemViewType(position) >= 1000 || newsAdapter.isLoadingItem(position) ? layoutManager.getSpanCount() : 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!noMoreData) {
                    // Posting with zero delay moves the load out of the scroll callback to a later
                    // main-loop turn. Setting loadingMore first makes showNews notify rather than
                    // rebuild.
                    new Handler().postDelayed(() -> {
                        loadingMore = true;
                        loadNews();
                    }, 0);
                } else {
                    newsAdapter.hideProgress();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button shows once the first visible row is position 7 or beyond.
                if (layoutManager.findFirstVisibleItemPosition() > 6) {
                    fab.show();
                } else {
                    fab.hide();
                }
            }
        });

        fab.setOnClickListener(v -> recyclerView.smoothScrollToPosition(0));

        // Load only when the package name check passes
        if (AppConfig.packageName.equals(AppConfig.securityHelper.getPackageName())) {
            // When the check fails, nothing is requested and the overlay is never shown.
            loadNews();
        }

        // Click listener
        uiHelper = new AdManager(this, new ClickListener() {
            @Override
            public void onItemClick(int position, String type) {
                Intent intent;
                // The type "image" opens NewsDetailActivity; any other type opens YoutubeActivity.
                if (newsItems.get(position).getType().equals("image")) {
                    intent = new Intent(Category_by_news_Activity.this, NewsDetailActivity.class);
                } else {
                    intent = new Intent(Category_by_news_Activity.this, YoutubeActivity.class);
                }
                intent.putExtra("id", newsItems.get(position).getId());
                intent.putExtra("cat_id", newsItems.get(position).getCatId());
                intent.putExtra("news_type", newsItems.get(position).getType());
                intent.putExtra("video_url", newsItems.get(position).getVideoUrl());
                intent.putExtra("news_title", newsItems.get(position).getTitle());
                intent.putExtra("news_image_b", newsItems.get(position).getImage());
                intent.putExtra("news_image_s", newsItems.get(position).getImageSmall());
                intent.putExtra("news_description", newsItems.get(position).getDescription());
                intent.putExtra("news_date", newsItems.get(position).getDate());
                intent.putExtra("news_views", newsItems.get(position).getViews());
                // The category id goes out under both "cat_id" and "cid".
                intent.putExtra("cid", newsItems.get(position).getCatId());
                intent.putExtra("category_name", newsItems.get(position).getCategoryName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    private void loadNews() {
        newsTask = new NewsListTask(new NewsLoadListener() {
            @Override
            public void onStart() {
                // The overlay shows only before anything has been loaded; later pages use the
                // adapter's progress row.
                if (newsItems.size() == 0) {
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onEnd(String success, String msg, String verifyStatus, ArrayList<NewsItem> arrayList) {
                if (success.equals("1")) {
                    // A msg of "-1" with success "1" shows the unauthorized-access message with
                    // verifyStatus, and nothing is added.
                    if (msg.equals("-1")) {
                        uiHelper.showMessage(getString(R.string.error_unauth_access), verifyStatus);
                    } else {
                        if (arrayList.size() != 0) {
                            loadedNews.addAll(arrayList);
                            for (int i = 0; i < arrayList.size(); i++) {
                                newsItems.add(arrayList.get(i));
                                // Insert a null ad placeholder after every adInterval items
                                if (AppConfig.adMobEnabled || AppConfig.fbEnabled) {
                                    // For example, with adInterval 4 the fourth item added since
                                    // the last null gives a count of 4, so a null follows it. A
                                    // page's last item never gets one, so a page ending on a
                                    // boundary pushes the next null to 8 items after the previous
                                    // one.
                                    int lastAdIndex = newsItems.lastIndexOf(null); // return -1 if null not found
                                    int itemSinceLastAd = newsItems.size() - (lastAdIndex + 1);
                                    if (itemSinceLastAd % adInterval == 0 && (arrayList.size() - 1) != i) {
                                        newsItems.add(null);
                                    }
                                }
                            }
                            // The page advances only on a non-empty result, so an error or
                            // unauthorized reply is followed by a request for the same page.
                            pageNumber++;
                            showNews();
                        } else {
                            noMoreData = true;
                            // On an empty first page newsAdapter is still null; the resulting
                            // NullPointerException is caught.
                            try {
                                newsAdapter.hideProgress();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            hideLoading();
                        }
                    }
                } else {
                    hideLoading();
                }
                // Runs after every response and leaves the overlay GONE, replacing the INVISIBLE
                // set by hideLoading.
                loadingLayout.setVisibility(View.GONE);
            }
        }, uiHelper.buildRequest("cat_news", pageNumber, "", "", "", "", getIntent().getExtras().getString("cid"),
                "", "", "", "","", "", "", "", "","",
                null));
        newsTask.execute();
    }

    private void hideLoading() {
        loadingLayout.setVisibility(View.INVISIBLE);
    }

    public void showNews() {
        // The first page creates and attaches the adapter. Later pages append to newsItems and
        // only notify the existing adapter.
        if (!loadingMore) {
            newsAdapter = new NewsWithAdsAdapter(this, newsItems, new NewsWithAdsAdapter.OnNewsClickListener() {
                @Override
                public void onItemClick(NewsItem item, int position) {
                    uiHelper.showInterstitialAd(position, "");
                }
            });
            recyclerView.setAdapter(newsAdapter);
            hideLoading();
        } else {
            newsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // The adapter is null if no page was ever shown, in which case there are no ads to
        // destroy.
        if(newsAdapter!=null) {
            newsAdapter.destroyAds();
        }
        super.onDestroy();
    }

}
