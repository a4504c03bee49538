/*
 * Shows the saved favourite news items from the local database in a one-column list with banner
 * ads, and opens a detail screen when an item is tapped. onCreate loads every row at once through
 * NewsDatabase.getAllNews, so there is no paging, and the endless-scroll hook only hides the
 * adapter's progress footer. Item taps go from the adapter's listener into
 * adManager.showInterstitialAd. The ClickListener passed to the AdManager built at the end of
 * onCreate opens NewsDetailActivity for "image" items and YoutubeActivity otherwise.
 */
package lantevik.android.news.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaazz.freeinternet.R;

import app.adapter.NewsWithAdsAdapter;
import app.config.AppConfig;
import app.db.NewsDatabase;
import app.listener.ClickListener;
import app.model.NewsItem;
import app.ui.scroll.EndlessScrollListener;
import app.ads.AdManager;

import java.util.ArrayList;

public class Favourite_Activity extends AppCompatActivity {

    RecyclerView recyclerView;
    NewsWithAdsAdapter adapter;
    ArrayList<NewsItem> newsList;
    FloatingActionButton fab;
    GridLayoutManager layoutManager;
    AdManager adManager;
    FrameLayout loadVideoFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and setContentView so that the inflated
        // views pick it up.
        if (AppConfig.darkTheme) {
            setTheme(R.style.AppTheme2);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Favourite");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> finish());
        NewsDatabase db = new NewsDatabase(this);
        adManager=new AdManager(this);
        newsList=new ArrayList<>();
        // All favourites are copied into the list the adapter shares, and no later code in this
        // class adds to it.
        newsList.addAll(db.getAllNews());
        loadVideoFrame = findViewById(R.id.load_video);
        fab = findViewById(R.id.fab);
        recyclerView = findViewById(R.id.tv);
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // The adapter is assigned further down, but this lookup only runs once layout starts,
        // after setAdapter.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Ordinary items, with a view type below 1000 and not the loading row, take one
                // span, and any other row takes the full span count. With the span count of 1 set
                // above, both cases come to 1.
                return ((adapter.getItemViewType(position) < 1000) && !adapter.isLoadingItem(position)) ? 1 : layoutManager.getSpanCount();
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The scroll-to-top button appears once the first visible row is past index 6. For
                // example, position 7 shows it and position 6 hides it.
                if ((layoutManager.findFirstVisibleItemPosition() > 6)) {
                    fab.show();
                } else {
                    fab.hide();
                }
            }
        });

        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Nothing more is fetched because the whole favourites list was loaded up front,
                // so reaching the end only removes the progress footer.
                adapter.hideProgress();
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
        adapter = new NewsWithAdsAdapter(this, newsList, new NewsWithAdsAdapter.OnNewsClickListener() {
            @Override
            public void onItemClick(NewsItem obj, int position) {
                // adManager is read when the click happens, not when the listener is made, so by
                // then it holds the instance created below with the ClickListener.
                adManager.showInterstitialAd(position, "");
            }
        });
        recyclerView.setAdapter(adapter);
        loadVideoFrame.setVisibility(View.INVISIBLE);

        LinearLayout adContainer = findViewById(R.id.adView);
        // The banner is loaded by the first AdManager, before the field is replaced below.
        adManager.loadBanner(adContainer);

        // Replacing the field here means later interstitial requests go through this instance and
        // its listener.
        adManager = new AdManager(this, new ClickListener() {
            @Override
            public void onItemClick(int position, String type) {
                Intent intent;
                // The position indexes newsList, so it must be a data index into that list. Any
                // item whose type is not exactly "image" opens the video screen.
                if (newsList.get(position).getType().equals("image")) {
                    intent = new Intent(Favourite_Activity.this, NewsDetailActivity.class);
                } else {
                    intent = new Intent(Favourite_Activity.this, YoutubeActivity.class);
                }
                // These extra keys are the ones NewsDetailActivity reads, such as "id",
                // "news_title", "news_date", "news_image_b" and "news_description".
                intent.putExtra("id", newsList.get(position).getId());
                intent.putExtra("cat_id", newsList.get(position).getCatId());
                intent.putExtra("news_type", newsList.get(position).getType());
                intent.putExtra("video_url", newsList.get(position).getVideoUrl());
                intent.putExtra("news_title", newsList.get(position).getTitle());
                intent.putExtra("news_image_b", newsList.get(position).getImage());
                intent.putExtra("news_image_s", newsList.get(position).getImageSmall());
                intent.putExtra("news_description", newsList.get(position).getDescription());
                intent.putExtra("news_date", newsList.get(position).getDate());
                intent.putExtra("news_views", newsList.get(position).getViews());
                intent.putExtra("cid", newsList.get(position).getCatId());
                intent.putExtra("category_name", newsList.get(position).getCategoryName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The adapter is null only if onCreate did not reach its creation. Its ads are released
        // before the activity itself is torn down.
        if (adapter != null) {
            adapter.destroyAds();
        }
        super.onDestroy();
    }
}
