/*
 * Runs the app's home screen, which shows a latest-news list, a category strip and three
 * configurable news sections inside a navigation drawer. onCreate builds the views, wires every
 * list tap through the AdManager's interstitial step into one dispatch listener, and then fills
 * the lists either from the static caches in AppConfig or from a network fetch in loadHomeNews.
 * The fetch callback fills the same lists the click handler indexes, appends them to those caches,
 * and attaches adapters matching each section's layout style. In-app billing is set up before any
 * view work, and showSubscribeDialog starts the pro purchase whose result returns through the
 * BillingProcessor handler.
 */
package lantevik.android.news.Activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.jaazz.freeinternet.R;
import com.lantevik.library.UpdateManager.UpdateManager;

import app.adapter.CategoryAdapter2;
import app.adapter.MiniNewsAdapter;
import app.adapter.NewsGridAdapter;
import app.adapter.NewsListAdapter;
import app.adapter.SliderAdapter;
import app.fetch.HomeNewsTask;

import lib.iab.billing.BillingProcessor;
import lib.iab.billing.PurchaseDetails;
import lib.startup.AppInitializer;
import lib.vending.billing.BillingService;

import app.ads.AdManager;
import app.config.AppConfig;
import app.config.ConfigHelper;
import app.links.AppLinks;
import app.listener.ClickListener;
import app.listener.HomeNewsCallback;
import app.listener.RecyclerTouchListener;
import app.model.CategoryItem;
import app.model.NewsItem;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Also handles navigation-drawer selections, so the NavigationView set up in onCreate reports item
 * taps back to this activity.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Holds the binder interface while the billing service connection is up and is reset to null
     * on disconnect.
     */
    BillingService billingService;
    /**
     * Passed to bindService in setupBilling and receives the connect and disconnect callbacks on
     * the main thread.
     */
    ServiceConnection billingConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the raw binder in the service's generated interface so its methods can be
            // called as plain Java calls.
            billingService = BillingService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared because the binder is no longer usable once the service process is gone.
            billingService = null;
        }
    };

    /**
     * Created in setupBilling and used by the purchase button and checkBilling, so setupBilling
     * has to run before either one.
     */
    private BillingProcessor billingProcessor;
    /**
     * Passed unchanged as the merchant id argument when the BillingProcessor is built.
     */
    private static final String merchantId = null;
    /**
     * Set to true when purchases are restored; nothing else in this class assigns it.
     */
    private boolean proUnlocked;
    /**
     * Reassigned each time showSubscribeDialog inflates a new sheet.
     */
    private TextView goProText;
    /**
     * Found once in onCreate and kept so updateLoginMenu can change its title, icon or visibility.
     */
    MenuItem loginMenuItem;
    /**
     * Started in onCreate and resumed in onResume, so it must be assigned before the first
     * onResume.
     */
    UpdateManager updateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be chosen before super.onCreate and setContentView, because views
        // inflated afterwards take their styling from the theme in force at that moment.
        if(AppConfig.darkTheme) {
            setTheme(R.style.AppTheme2);
        }else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Billing is bound first, so the billing handler may call back while the rest of onCreate
        // is still building views.
        setupBilling();

        // This first AdManager has only the context and is the instance that loads the banner
        // below; the field is replaced further down by an instance that carries the click
        // listener.
        adManager = new AdManager(MainActivity.this);
        // Constructed for its side effects only; no reference to it is kept.
        new AppInitializer(MainActivity.this);

        // Update Manager
        updateManager = UpdateManager.with(this).mode(0);
        // The update check starts before its listener is attached, and the listener body is empty,
        // so any update values it reports are ignored.
        updateManager.start();
        updateManager.addUpdateListener(new UpdateManager.UpdateListener() {
            @Override
            public void onUpdate(int value) {
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Installing the toolbar as the support action bar lets the drawer toggle and the options
        // menu use it.
        setSupportActionBar(toolbar);
        setTitle(R.string.app_name);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle draws the drawer icon in the toolbar and opens or closes the drawer when that
        // icon is tapped.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState brings the icon in line with the drawer's current open or closed state after
        // the listener is attached.
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Must follow the navigationView lookup, because the login item is read from that view's
        // menu.
        loginMenuItem = navigationView.getMenu().findItem(R.id.nav_login);
        updateLoginMenu();

        LinearLayout adContainer = findViewById(R.id.adView);
        // Uses the first AdManager instance, which is still in the field at this point.
        adManager.loadBanner(adContainer);

        // Every list click arrives here through adManager.showInterstitialAd. The type strings must match
        // the tags the touch listeners pass; an unmatched tag is ignored.
        adManager = new AdManager(this, new ClickListener() {
            @Override
            public void onItemClick(int position, String type) {
                // Each branch reads the list that belongs to its tag, so for example a tap at
                // position 2 in the second section arrives as (2, "recyclerView_news_2") and reads
                // news2Items.get(2).
                if(type.equals("recyclerView_news_latest")){
                    Intent intent;
                    // Only the type "image" opens the text detail screen; every other type value,
                    // including an empty one, opens the video screen.
                    if(latestItems.get(position).getType().equals("image")){
                        intent = new Intent(MainActivity.this, NewsDetailActivity.class);
                    }else {
                        intent = new Intent(MainActivity.this, YoutubeActivity.class);
                    }
                    // Each extra is read from the same tapped item; "cat_id" and "cid" both carry
                    // getCatId(), so a receiver can use either key.
                    intent.putExtra("id", latestItems.get(position).getId());
                    intent.putExtra("cat_id", latestItems.get(position).getCatId());
                    intent.putExtra("news_type", latestItems.get(position).getType());
                    intent.putExtra("video_url", latestItems.get(position).getVideoUrl());
                    intent.putExtra("news_title", latestItems.get(position).getTitle());
                    intent.putExtra("news_image_b", latestItems.get(position).getImage());
                    intent.putExtra("news_image_s", latestItems.get(position).getImageSmall());
                    intent.putExtra("news_description", latestItems.get(position).getDescription());
                    intent.putExtra("news_date", latestItems.get(position).getDate());
                    intent.putExtra("news_views", latestItems.get(position).getViews());
                    intent.putExtra("cid", latestItems.get(position).getCatId());
                    intent.putExtra("category_name", latestItems.get(position).getCategoryName());
                    // The flag is added to every detail launch started from this dispatcher.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                if(type.equals("recyclerView_news_1")){
                    Intent intent;
                    if(news1Items.get(position).getType().equals("image")){
                        intent = new Intent(MainActivity.this, NewsDetailActivity.class);
                    }else {
                        intent = new Intent(MainActivity.this, YoutubeActivity.class);
                    }
                    intent.putExtra("id", news1Items.get(position).getId());
                    intent.putExtra("cat_id", news1Items.get(position).getCatId());
                    intent.putExtra("news_type", news1Items.get(position).getType());
                    intent.putExtra("video_url", news1Items.get(position).getVideoUrl());
                    intent.putExtra("news_title", news1Items.get(position).getTitle());
                    intent.putExtra("news_image_b", news1Items.get(position).getImage());
                    intent.putExtra("news_image_s", news1Items.get(position).getImageSmall());
                    intent.putExtra("news_description", news1Items.get(position).getDescription());
                    intent.putExtra("news_date", news1Items.get(position).getDate());
                    intent.putExtra("news_views", news1Items.get(position).getViews());
                    intent.putExtra("cid", news1Items.get(position).getCatId());
                    intent.putExtra("category_name", news1Items.get(position).getCategoryName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                if(type.equals("recyclerView_news_2")){
                    Intent intent;
                    if(news2Items.get(position).getType().equals("image")){
                        intent = new Intent(MainActivity.this, NewsDetailActivity.class);
                    }else {
                        intent = new Intent(MainActivity.this, YoutubeActivity.class);
                    }
                    intent.putExtra("id", news2Items.get(position).getId());
                    intent.putExtra("cat_id", news2Items.get(position).getCatId());
                    intent.putExtra("news_type", news2Items.get(position).getType());
                    intent.putExtra("video_url", news2Items.get(position).getVideoUrl());
                    intent.putExtra("news_title", news2Items.get(position).getTitle());
                    intent.putExtra("news_image_b", news2Items.get(position).getImage());
                    intent.putExtra("news_image_s", news2Items.get(position).getImageSmall());
                    intent.putExtra("news_description", news2Items.get(position).getDescription());
                    intent.putExtra("news_date", news2Items.get(position).getDate());
                    intent.putExtra("news_views", news2Items.get(position).getViews());
                    intent.putExtra("cid", news2Items.get(position).getCatId());
                    intent.putExtra("category_name", news2Items.get(position).getCategoryName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                if(type.equals("recyclerView_news_3")){
                    Intent intent;
                    if(news3Items.get(position).getType().equals("image")){
                        intent = new Intent(MainActivity.this, NewsDetailActivity.class);
                    }else {
                        intent = new Intent(MainActivity.this, YoutubeActivity.class);
                    }
                    intent.putExtra("id", news3Items.get(position).getId());
                    intent.putExtra("cat_id", news3Items.get(position).getCatId());
                    intent.putExtra("news_type", news3Items.get(position).getType());
                    intent.putExtra("video_url", news3Items.get(position).getVideoUrl());
                    intent.putExtra("news_title", news3Items.get(position).getTitle());
                    intent.putExtra("news_image_b", news3Items.get(position).getImage());
                    intent.putExtra("news_image_s", news3Items.get(position).getImageSmall());
                    intent.putExtra("news_description", news3Items.get(position).getDescription());
                    intent.putExtra("news_date", news3Items.get(position).getDate());
                    intent.putExtra("news_views", news3Items.get(position).getViews());
                    intent.putExtra("cid", news3Items.get(position).getCatId());
                    intent.putExtra("category_name", news3Items.get(position).getCategoryName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                // Category taps open the per-category news screen, passing that category's name
                // and cid so the screen can show and load that category.
                if(type.equals("cat")){
                    Intent intent = new Intent(MainActivity.this, Category_by_news_Activity.class);
                    intent.putExtra("name", categoryItems.get(position).getName());
                    intent.putExtra("cid", categoryItems.get(position).getCid());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });


        progressBar = findViewById(R.id.progressBar);

        // The lists are created before any adapter or fetch uses them; adapters are built later
        // around these same instances so click positions match what is displayed.
        news1Items = new ArrayList<>();
        news2Items = new ArrayList<>();
        news3Items = new ArrayList<>();
        latestItems = new ArrayList<>();
        categoryItems = new ArrayList<>();

        newsRecycler1 = findViewById(R.id.news_1);
        newsRecycler2 = findViewById(R.id.news_2);
        newsRecycler3 = findViewById(R.id.news_3);
        sliderContainer1 = findViewById(R.id.view1);
        sliderContainer2 = findViewById(R.id.view2);
        sliderContainer3 = findViewById(R.id.view3);

        // Latest news is always a vertical list, whatever the section styles are.
        latestRecycler = findViewById(R.id.news_latest);
        latestLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        latestRecycler.setLayoutManager(latestLayoutManager);
        latestRecycler.setItemAnimator(new DefaultItemAnimator());
        latestRecycler.setHasFixedSize(true);
        // latestAdapter has not been assigned yet, so the list starts with no adapter and receives
        // its real one once data is available, either at the end of onCreate or in loadHomeNews.
        latestRecycler.setAdapter(latestAdapter);

        catRecycler = findViewById(R.id.cat);
        // The category strip scrolls sideways and gets its adapter the same way as the latest
        // list, once data is in.
        catLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        catRecycler.setLayoutManager(catLayoutManager);
        catRecycler.setItemAnimator(new DefaultItemAnimator());
        catRecycler.setHasFixedSize(true);
        catRecycler.setAdapter(categoryAdapter);


        // Picks the layout manager for section 1 from its style string, and the three sections use
        // the same four-way choice; a style matching none of the four leaves that recycler without
        // a layout manager here.
        if(AppConfig.layout1Style.equals("slider_view")){
            layoutManager1 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            newsRecycler1.setLayoutManager(layoutManager1);
            newsRecycler1.setItemAnimator(new DefaultItemAnimator());
            newsRecycler1.setHasFixedSize(true);
            newsRecycler1.setAdapter(sliderAdapter1);

        }else if(AppConfig.layout1Style.equals("grid_view")){
            // Grid style uses two columns, so a section with 5 items fills three rows with the
            // last row half full.
            newsRecycler1.setHasFixedSize(true);
            gridLayoutManager1 = new GridLayoutManager(this, 2);
            newsRecycler1.setLayoutManager(gridLayoutManager1);
            newsRecycler1.setAdapter(gridAdapter1);

        }else if(AppConfig.layout1Style.equals("news_view")){
            layoutManager1 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            newsRecycler1.setLayoutManager(layoutManager1);
            newsRecycler1.setItemAnimator(new DefaultItemAnimator());
            newsRecycler1.setHasFixedSize(true);
            newsRecycler1.setAdapter(listAdapter1);

        }else if(AppConfig.layout1Style.equals("slider_mini_view")){
            layoutManager1 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            newsRecycler1.setLayoutManager(layoutManager1);
            newsRecycler1.setItemAnimator(new DefaultItemAnimator());
            newsRecycler1.setHasFixedSize(true);
            newsRecycler1.setAdapter(miniAdapter1);
        }

        if(AppConfig.layout2Style.equals("slider_view")){
            layoutManager2 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            newsRecycler2.setLayoutManager(layoutManager2);
            newsRecycler2.setItemAnimator(new DefaultItemAnimator());
            newsRecycler2.setHasFixedSize(true);
            newsRecycler2.setAdapter(sliderAdapter2);

        }else if(AppConfig.layout2Style.equals("grid_view")){
            newsRecycler2.setHasFixedSize(true);
            gridLayoutManager2 = new GridLayoutManager(this, 2);
            newsRecycler2.setLayoutManager(gridLayoutManager2);
            newsRecycler2.setAdapter(gridAdapter2);

        }else if(AppConfig.layout2Style.equals("news_view")){
            layoutManager2 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            newsRecycler2.setLayoutManager(layoutManager2);
            newsRecycler2.setItemAnimator(new DefaultItemAnimator());
            newsRecycler2.setHasFixedSize(true);
            newsRecycler2.setAdapter(listAdapter2);

        }else if(AppConfig.layout2Style.equals("slider_mini_view")){
            layoutManager2 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            newsRecycler2.setLayoutManager(layoutManager2);
            newsRecycler2.setItemAnimator(new DefaultItemAnimator());
            newsRecycler2.setHasFixedSize(true);
            newsRecycler2.setAdapter(miniAdapter2);
        }

        if(AppConfig.layout3Style.equals("slider_view")){
            layoutManager3 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            newsRecycler3.setLayoutManager(layoutManager3);
            newsRecycler3.setItemAnimator(new DefaultItemAnimator());
            newsRecycler3.setHasFixedSize(true);
            newsRecycler3.setAdapter(sliderAdapter3);

        }else if(AppConfig.layout3Style.equals("grid_view")){
            newsRecycler3.setHasFixedSize(true);
            gridLayoutManager3 = new GridLayoutManager(this, 2);
            newsRecycler3.setLayoutManager(gridLayoutManager3);
            newsRecycler3.setAdapter(gridAdapter3);

        }else if(AppConfig.layout3Style.equals("news_view")){
            layoutManager3 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            newsRecycler3.setLayoutManager(layoutManager3);
            newsRecycler3.setItemAnimator(new DefaultItemAnimator());
            newsRecycler3.setHasFixedSize(true);
            newsRecycler3.setAdapter(listAdapter3);

        }else if(AppConfig.layout3Style.equals("slider_mini_view")){
            layoutManager3 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            newsRecycler3.setLayoutManager(layoutManager3);
            newsRecycler3.setItemAnimator(new DefaultItemAnimator());
            newsRecycler3.setHasFixedSize(true);
            newsRecycler3.setAdapter(miniAdapter3);
        }

        // Every tap in section 1 goes through the ad step first, and the tag passed here must
        // equal the string checked in the dispatch listener above.
        newsRecycler1.addOnItemTouchListener(new RecyclerTouchListener(MainActivity.this, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Without a connection no ad is shown and the item is not opened; the user only
                // sees a short toast.
                if (adManager.isConnected()) {
                    adManager.showInterstitialAd(position, "recyclerView_news_1");
                } else {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
                }
            }
        }));

        newsRecycler2.addOnItemTouchListener(new RecyclerTouchListener(MainActivity.this, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (adManager.isConnected()) {
                    adManager.showInterstitialAd(position, "recyclerView_news_2");
                } else {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
                }
            }
        }));

        newsRecycler3.addOnItemTouchListener(new RecyclerTouchListener(MainActivity.this, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (adManager.isConnected()) {
                    adManager.showInterstitialAd(position, "recyclerView_news_3");
                } else {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
                }
            }
        }));

        latestRecycler.addOnItemTouchListener(new RecyclerTouchListener(MainActivity.this, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (adManager.isConnected()) {
                    adManager.showInterstitialAd(position, "recyclerView_news_latest");
                } else {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
                }
            }
        }));

        // Category taps reuse the same ad step, and position here indexes categoryItems.
        catRecycler.addOnItemTouchListener(new RecyclerTouchListener(MainActivity.this, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (adManager.isConnected()) {
                    adManager.showInterstitialAd(position, "cat");
                } else {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
                }
            }
        }));

        name1Layout = findViewById(R.id.name_news_1);
        name2Layout = findViewById(R.id.name_news_2);
        name3Layout = findViewById(R.id.name_news_3);
        catNameLayout = findViewById(R.id.name_cat);
        latestNameLayout = findViewById(R.id.name_news_latest);
        name1Text = findViewById(R.id.name_1);
        name2Text = findViewById(R.id.name_2);
        name3Text = findViewById(R.id.name_3);
        // All section headers stay hidden until data arrives, so an empty section never shows a
        // title with nothing under it.
        name1Layout.setVisibility(View.GONE);
        name2Layout.setVisibility(View.GONE);
        name3Layout.setVisibility(View.GONE);
        catNameLayout.setVisibility(View.GONE);
        latestNameLayout.setVisibility(View.GONE);


        more1Button = findViewById(R.id.more_1);
        more2Button = findViewById(R.id.more_2);
        more3Button = findViewById(R.id.more_3);
        more4Button = findViewById(R.id.more_4);
        more5Button = findViewById(R.id.more_5);

        // The first two more buttons open the full category list and the full news list; the other
        // three open the category screen for the configured section categories.
        more1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(MainActivity.this, CategoryActivity.class);
                startActivity(in);
            }
        });

        more2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(MainActivity.this, All_News_Activity.class);
                startActivity(in);
            }
        });

        // Passes the configured title and id of the first home section, so this button leads to
        // the same category that section 1 shows.
        more3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Category_by_news_Activity.class);
                intent.putExtra("name", AppConfig.category1Title);
                intent.putExtra("cid", AppConfig.category1Id);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        more4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Category_by_news_Activity.class);
                intent.putExtra("name", AppConfig.category2Title);
                intent.putExtra("cid", AppConfig.category2Id);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        more5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Category_by_news_Activity.class);
                intent.putExtra("name", AppConfig.category3Title);
                intent.putExtra("cid", AppConfig.category3Id);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // The cache check rests only on the latest-news cache: with 0 cached items the home data
        // is fetched, while with 10 cached items all five lists are copied from the caches and no
        // request is sent.
        if(AppConfig.cachedLatestNews.size() == 0){
            AppConfig.homeLoaded = false;
            loadHomeNews();
        }else{
            // The cached path mirrors what the fetch callback does after a successful load, but
            // reads from the caches instead of the response.
            AppConfig.homeLoaded = true;
            latestItems.addAll(AppConfig.cachedLatestNews);
            categoryItems.addAll(AppConfig.cachedCategoryItems);
            news1Items.addAll(AppConfig.cachedNews1);
            news2Items.addAll(AppConfig.cachedNews2);
            news3Items.addAll(AppConfig.cachedNews3);
            progressBar.setVisibility(View.GONE);
            // The category and latest headers are shown even when their lists are empty, while the
            // three section headers depend on their own list sizes.
            catNameLayout.setVisibility(View.VISIBLE);
            latestNameLayout.setVisibility(View.VISIBLE);
            if (news1Items.size() != 0) {
                name1Layout.setVisibility(View.VISIBLE);
                name1Text.setText(AppConfig.category1Title);
            }

            if (news2Items.size() != 0) {
                name2Layout.setVisibility(View.VISIBLE);
                name2Text.setText(AppConfig.category2Title);
            }

            if (news3Items.size() != 0) {
                name3Layout.setVisibility(View.VISIBLE);
                name3Text.setText(AppConfig.category3Title);
            }

            // Adapters are built only now, around the filled lists, and the one matching the
            // section style replaces whatever adapter was set earlier.
            if(!AppConfig.layout1Style.equals("slider_view")) {
                if(AppConfig.layout1Style.equals("grid_view")){
                    gridAdapter1 = new NewsGridAdapter(MainActivity.this, news1Items);
                    newsRecycler1.setAdapter(gridAdapter1);

                }else if(AppConfig.layout1Style.equals("news_view")){
                    listAdapter1 = new NewsListAdapter(MainActivity.this, news1Items);
                    newsRecycler1.setAdapter(listAdapter1);

                }else if(AppConfig.layout1Style.equals("slider_mini_view")){
                    miniAdapter1 = new MiniNewsAdapter(MainActivity.this, news1Items);
                    newsRecycler1.setAdapter(miniAdapter1);
                    // The slider container is made visible only for the slider and mini-slider
                    // styles; grid and list styles leave it as it is.
                    sliderContainer1.setVisibility(View.VISIBLE);
                }

            } else {
                sliderAdapter1 = new SliderAdapter(MainActivity.this, news1Items);
                newsRecycler1.setAdapter(sliderAdapter1);
                sliderContainer1.setVisibility(View.VISIBLE);
            }

            if(!AppConfig.layout2Style.equals("slider_view")) {
                if(AppConfig.layout2Style.equals("grid_view")){
                    gridAdapter2 = new NewsGridAdapter(MainActivity.this, news2Items);
                    newsRecycler2.setAdapter(gridAdapter2);

                }else if(AppConfig.layout2Style.equals("news_view")){
                    listAdapter2 = new NewsListAdapter(MainActivity.this, news2Items);
                    newsRecycler2.setAdapter(listAdapter2);

                }else if(AppConfig.layout2Style.equals("slider_mini_view")){
                    miniAdapter2 = new MiniNewsAdapter(MainActivity.this, news2Items);
                    newsRecycler2.setAdapter(miniAdapter2);
                    sliderContainer2.setVisibility(View.VISIBLE);
                }

            } else {
                sliderAdapter2 = new SliderAdapter(MainActivity.this, news2Items);
                newsRecycler2.setAdapter(sliderAdapter2);
                sliderContainer2.setVisibility(View.VISIBLE);
            }

            if(!AppConfig.layout3Style.equals("slider_view")) {
                if(AppConfig.layout3Style.equals("grid_view")){
                    gridAdapter3 = new NewsGridAdapter(MainActivity.this, news3Items);
                    newsRecycler3.setAdapter(gridAdapter3);

                }else if(AppConfig.layout3Style.equals("news_view")){
                    listAdapter3 = new NewsListAdapter(MainActivity.this, news3Items);
                    newsRecycler3.setAdapter(listAdapter3);

                }else if(AppConfig.layout3Style.equals("slider_mini_view")){
                    miniAdapter3 = new MiniNewsAdapter(MainActivity.this, news3Items);
                    newsRecycler3.setAdapter(miniAdapter3);
                    sliderContainer3.setVisibility(View.VISIBLE);
                }

            } else {
                sliderAdapter3 = new SliderAdapter(MainActivity.this, news3Items);
                newsRecycler3.setAdapter(sliderAdapter3);
                sliderContainer3.setVisibility(View.VISIBLE);
            }

            // Category and latest adapters are always rebuilt here, whatever the section styles
            // are.
            categoryAdapter = new CategoryAdapter2(MainActivity.this, categoryItems);
            catRecycler.setAdapter(categoryAdapter);

            latestAdapter = new NewsListAdapter(MainActivity.this, latestItems);
            latestRecycler.setAdapter(latestAdapter);
        }
    }

    /**
     * Shown when a fetch starts and hidden on a successful fetch or when data comes from the
     * cache.
     */
    ProgressBar progressBar;

    /**
     * Reflects the login state only when called, which happens once in onCreate, so a later login
     * or logout does not change the item until this runs again.
     */
    private void updateLoginMenu() {
        // The null check covers a navigation menu that has no login item.
        if (loginMenuItem != null) {
            if (AppConfig.loginEnabled) {
                if (AppConfig.loggedIn) {
                    loginMenuItem.setTitle(getResources().getString(R.string.logout));
                    loginMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_logout));
                } else {
                    loginMenuItem.setTitle(getResources().getString(R.string.login));
                    loginMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_login));
                }
            } else {
                // When login is disabled the item is hidden instead of relabelled.
                loginMenuItem.setVisible(false);
            }
        }
    }

    private void setupBilling() {
        // Binds the store's billing service by action; the explicit package is needed because
        // Android 5.0 and later refuse bindService with an implicit intent.
        Intent billingIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        billingIntent.setPackage("com.android.vending");
        bindService(billingIntent, billingConnection, BIND_AUTO_CREATE);

        BillingProcessor.isServiceAvailable(this);
        // Handler callbacks route every success path into checkBilling, while billing errors are
        // ignored.
        this.billingProcessor = new BillingProcessor(this, AppConfig.licenseKey, merchantId, new BillingProcessor.BillingHandler() {
            @Override
            public void onProductPurchased(String purchaseProductId, PurchaseDetails purchaseDetails) {
                // A completed purchase restarts the app through the splash screen and closes this
                // activity before checkBilling runs.
                Intent i = new Intent(MainActivity.this, SplashActivity.class);
                MainActivity.this.startActivity(i);
                MainActivity.this.finish();
                checkBilling();
            }

            @Override
            public void onPurchasesRestored() {
                proUnlocked = true;
                checkBilling();
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {}

            @Override
            public void onBillingInitialized() {
                // Logs each owned product id and then each owned subscription id under the tag
                // "iabv3" before refreshing the billing state.
                Iterator<String> managedProducts = billingProcessor.listOwnedProducts().iterator();
                while (managedProducts.hasNext()) {
                    Log.d("iabv3", "Owned Managed Product: " + managedProducts.next());
                }
                Iterator<String> subscriptions = billingProcessor.listOwnedSubscriptions().iterator();
                while (subscriptions.hasNext()) {
                    Log.d("iabv3", "Owned Subscription: " + subscriptions.next());
                }
                checkBilling();
            }
        });
        // Requests owned purchases right after the processor is built, so ownership is refreshed
        // on every creation of this activity.
        this.billingProcessor.loadOwnedPurchases();
    }

    /**
     * Loads the home data once and fills the lists and caches; it is called only from onCreate
     * when the latest-news cache is empty.
     */
    private void loadHomeNews() {
        // With no connection nothing is requested and no message is shown.
        if (adManager.isConnected()) {
            String method_name = "home";
            HomeNewsCallback callback = new HomeNewsCallback() {
                @Override
                public void onStart() {
                    // Shown when the task starts, so the user sees loading until onEnd succeeds.
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onEnd(String success, ArrayList<NewsItem> home1, ArrayList<NewsItem> home2, ArrayList<NewsItem> home3, ArrayList<CategoryItem> catItems, ArrayList<NewsItem> latest) {
                    // Only the string "1" counts as success; any other value leaves everything
                    // unchanged, including the progress bar shown in onStart.
                    if (success.equals("1")) {
                        // The lists and caches are filled only when the stored user id equals the
                        // session id; otherwise the headers and adapters below are still set up,
                        // but around empty lists.
                        if(AppConfig.userId.equals(AppConfig.userSession.getId())){
                            news1Items.addAll(home1);
                            news2Items.addAll(home2);
                            news3Items.addAll(home3);
                            categoryItems.addAll(catItems);
                            latestItems.addAll(latest);
                            AppConfig.homeLoaded = true;
                            // The caches are appended to rather than replaced, so they hold what
                            // the next onCreate copies back without fetching.
                            AppConfig.cachedLatestNews.addAll(latestItems);
                            AppConfig.cachedCategoryItems.addAll(categoryItems);
                        }
                        progressBar.setVisibility(View.GONE);
                        catNameLayout.setVisibility(View.VISIBLE);
                        latestNameLayout.setVisibility(View.VISIBLE);
                        if (news1Items.size() != 0){
                            name1Layout.setVisibility(View.VISIBLE);
                            name1Text.setText(AppConfig.category1Title);
                            // Each section cache is filled only when its list is non-empty,
                            // together with showing that section's header.
                            AppConfig.cachedNews1.addAll(news1Items);
                        }


                        if (news2Items.size() != 0){
                            name2Layout.setVisibility(View.VISIBLE);
                            name2Text.setText(AppConfig.category2Title);
                            AppConfig.cachedNews2.addAll(news2Items);
                        }


                        if (news3Items.size() != 0){
                            name3Layout.setVisibility(View.VISIBLE);
                            name3Text.setText(AppConfig.category3Title);
                            AppConfig.cachedNews3.addAll(news3Items);
                        }


                        // Same style choice as in the cached path: the adapter is built around the
                        // now-filled list and replaces the one attached in onCreate.
                        if(!AppConfig.layout1Style.equals("slider_view")) {
                            if(AppConfig.layout1Style.equals("grid_view")){
                                gridAdapter1 = new NewsGridAdapter(MainActivity.this, news1Items);
                                newsRecycler1.setAdapter(gridAdapter1);

                            }else if(AppConfig.layout1Style.equals("news_view")){
                                listAdapter1 = new NewsListAdapter(MainActivity.this, news1Items);
                                newsRecycler1.setAdapter(listAdapter1);

                            }else if(AppConfig.layout1Style.equals("slider_mini_view")){
                                miniAdapter1 = new MiniNewsAdapter(MainActivity.this, news1Items);
                                newsRecycler1.setAdapter(miniAdapter1);
                                sliderContainer1.setVisibility(View.VISIBLE);
                            }

                        } else {
                            sliderAdapter1 = new SliderAdapter(MainActivity.this, news1Items);
                            newsRecycler1.setAdapter(sliderAdapter1);
                            sliderContainer1.setVisibility(View.VISIBLE);
                        }

                        if(!AppConfig.layout2Style.equals("slider_view")) {
                            if(AppConfig.layout2Style.equals("grid_view")){
                                gridAdapter2 = new NewsGridAdapter(MainActivity.this, news2Items);
                                newsRecycler2.setAdapter(gridAdapter2);

                            }else if(AppConfig.layout2Style.equals("news_view")){
                                listAdapter2 = new NewsListAdapter(MainActivity.this, news2Items);
                                newsRecycler2.setAdapter(listAdapter2);

                            }else if(AppConfig.layout2Style.equals("slider_mini_view")){
                                miniAdapter2 = new MiniNewsAdapter(MainActivity.this, news2Items);
                                newsRecycler2.setAdapter(miniAdapter2);
                                sliderContainer2.setVisibility(View.VISIBLE);
                            }

                        } else {
                            sliderAdapter2 = new SliderAdapter(MainActivity.this, news2Items);
                            newsRecycler2.setAdapter(sliderAdapter2);
                            sliderContainer2.setVisibility(View.VISIBLE);
                        }

                        if(!AppConfig.layout3Style.equals("slider_view")) {
                            if(AppConfig.layout3Style.equals("grid_view")){
                                gridAdapter3 = new NewsGridAdapter(MainActivity.this, news3Items);
                                newsRecycler3.setAdapter(gridAdapter3);

                            }else if(AppConfig.layout3Style.equals("news_view")){
                                listAdapter3 = new NewsListAdapter(MainActivity.this, news3Items);
                                newsRecycler3.setAdapter(listAdapter3);

                            }else if(AppConfig.layout3Style.equals("slider_mini_view")){
                                miniAdapter3 = new MiniNewsAdapter(MainActivity.this, news3Items);
                                newsRecycler3.setAdapter(miniAdapter3);
                                sliderContainer3.setVisibility(View.VISIBLE);
                            }

                        } else {
                            sliderAdapter3 = new SliderAdapter(MainActivity.this, news3Items);
                            newsRecycler3.setAdapter(sliderAdapter3);
                            sliderContainer3.setVisibility(View.VISIBLE);
                        }

                        categoryAdapter = new CategoryAdapter2(MainActivity.this, categoryItems);
                        catRecycler.setAdapter(categoryAdapter);

                        latestAdapter = new NewsListAdapter(MainActivity.this, latestItems);
                        latestRecycler.setAdapter(latestAdapter);
                    }
                }
            };
            // The request for the "home" method is built by adManager; HomeNewsTask reports back
            // only through the callback's onStart and onEnd.
            HomeNewsTask task = new HomeNewsTask(callback, adManager.buildRequest(method_name, 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null));
            task.execute();
        }
    }

    /**
     * Constructs a ConfigHelper on the application context without keeping it, then asks the
     * billing processor to reload owned purchases.
     */
    private void checkBilling() {
        new ConfigHelper(getApplicationContext());
        billingProcessor.loadOwnedPurchases();
    }

    /**
     * Opens links inside the app's own web screen rather than an external browser, passing the
     * address under the "URL" extra.
     */
    public void openUrl(String url){
        Intent browserIntent = new Intent(getApplicationContext(), WebActivity.class);
        browserIntent.putExtra("URL",url);
        startActivity(browserIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // The menu is still inflated first, so when the flag is set the action bar shows no items
        // but the method still returns true.
        if(AppConfig.hideOptionsMenu){
            menu.clear();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The pro item opens the purchase sheet and then still falls through to the superclass,
        // which handles every selected item.
        if (item.getItemId() == R.id.action_pro) {
            showSubscribeDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Assigned in onCreate before its selection listener and login item are used.
     */
    NavigationView navigationView;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent;

        switch (item.getItemId()) {
            case R.id.nav_Llatest:
                intent = new Intent(this, All_News_Activity.class);
                startActivity(intent);
                break;

            case R.id.nav_cat:
                intent = new Intent(this, CategoryActivity.class);
                startActivity(intent);
                break;

            case R.id.nav_login:
                // Login is delegated to the AdManager instead of opening a screen from here.
                adManager.login();
                break;

            case R.id.nav_favourite:
                intent = new Intent(this, Favourite_Activity.class);
                startActivity(intent);
                break;

            // Settings replaces this activity: it starts the settings screen and finishes this
            // one, so going back from settings does not return here.
            case R.id.nav_set:
                Intent i = new Intent(this, SettingActivity.class);
                overridePendingTransition(0, 0);
                overridePendingTransition(0, 0);
                this.startActivity(i);
                finish();
                break;

            case R.id.nav_facebook:
                openUrl(AppLinks.facebookUrl);
                break;

            case R.id.nav_twitter:
                openUrl(AppLinks.twitterUrl);
                break;

            case R.id.nav_instagram:
                openUrl(AppLinks.instagramUrl);
                break;

            case R.id.nav_youtube:
                openUrl(AppLinks.youtubeUrl);
                break;

            default:
                break;
        }

        // Every branch, including unknown ids, ends by closing the drawer, and returning true
        // marks the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * These lists are shared by the adapters, the click dispatcher and the fetch callback, so they
     * are only ever appended to and never replaced.
     */
    ArrayList<NewsItem> news1Items;
    ArrayList<NewsItem> news2Items;
    ArrayList<NewsItem> news3Items;
    ArrayList<NewsItem> latestItems;
    ArrayList<CategoryItem> categoryItems;

    /**
     * Built only once category data is in; until then the strip has no adapter.
     */
    CategoryAdapter2 categoryAdapter;

    /**
     * Only the grid manager of a section whose style is grid_view gets assigned.
     */
    GridLayoutManager gridLayoutManager1;
    GridLayoutManager gridLayoutManager2;
    GridLayoutManager gridLayoutManager3;

    /**
     * Header rows start hidden in onCreate and become visible once data is present.
     */
    LinearLayout name1Layout;
    LinearLayout name2Layout;
    LinearLayout name3Layout;
    LinearLayout catNameLayout;
    LinearLayout latestNameLayout;
    TextView name1Text;
    TextView name2Text;
    TextView name3Text;

    /**
     * Wired in onCreate; the last three open the category screen for the configured section
     * categories.
     */
    Button more1Button;
    Button more2Button;
    Button more3Button;
    Button more4Button;
    Button more5Button;

    /**
     * Per section, either a linear manager or a grid manager is assigned depending on the style,
     * never both.
     */
    LinearLayoutManager layoutManager1;
    LinearLayoutManager layoutManager2;
    LinearLayoutManager layoutManager3;
    LinearLayoutManager catLayoutManager;
    LinearLayoutManager latestLayoutManager;

    /**
     * For each section only the adapter that matches its style is created; the others stay null.
     */
    SliderAdapter sliderAdapter1;
    SliderAdapter sliderAdapter2;
    SliderAdapter sliderAdapter3;


    NewsGridAdapter gridAdapter1;
    NewsGridAdapter gridAdapter2;
    NewsGridAdapter gridAdapter3;

    NewsListAdapter listAdapter1;
    NewsListAdapter listAdapter2;
    NewsListAdapter listAdapter3;
    /**
     * After onCreate this holds the second AdManager, whose listener opens tapped items once the
     * interstitial step calls back.
     */
    AdManager adManager;

    RecyclerView newsRecycler1;
    RecyclerView newsRecycler2;
    RecyclerView newsRecycler3;
    RecyclerView catRecycler;
    RecyclerView latestRecycler;

    MiniNewsAdapter miniAdapter1;
    MiniNewsAdapter miniAdapter2;
    MiniNewsAdapter miniAdapter3;

    NewsListAdapter latestAdapter;
    /**
     * Made visible only for the slider and mini-slider styles once data is shown.
     */
    View sliderContainer1;
    View sliderContainer2;
    View sliderContainer3;

    /**
     * Builds a new sheet on each call, so state from an earlier sheet is not carried over.
     */
    public void showSubscribeDialog() {
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_subscribe, null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);

        // Material's bottom-sheet container draws its own background, and clearing it lets the
        // inflated layout's background show.
        View bottomSheet = bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);

        goProText = bottomSheetDialog.findViewById(R.id.text_view_go_pro);
        RelativeLayout closeLayout = bottomSheetDialog.findViewById(R.id.relativeLayout_close_rate_gialog);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        // Starts the purchase of the configured pro product; the outcome arrives in the handler's
        // onProductPurchased set up in setupBilling.
        goProText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                billingProcessor.purchase(MainActivity.this, AppConfig.proProductId);
            }
        });

        bottomSheetDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only back closes the sheet, but returning true for every key consumes all key
                // events while the sheet is open.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    bottomSheetDialog.dismiss();
                }
                return true;
            }
        });
        bottomSheetDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including the first one right after onCreate, so
        // updateManager must already be started.
        updateManager.resumeUpdate();

    }

}
