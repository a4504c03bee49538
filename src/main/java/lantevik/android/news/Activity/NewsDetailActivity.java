/*
 * Shows one news article passed in by intent extras and manages its favourite toggle and paged
 * comments. onCreate fills the title, date, image and HTML body straight from the extras. It sends
 * a fire-and-forget "view" request and starts NewsLoadTask to fetch the full item from the server.
 * When that task parses at least one item, it stores them in the shared AppConfig.newsDetailList,
 * and onPostExecute calls updateFavIcon. That sets the bookmark icon and calls loadComments, so
 * comments load only after the article fetch succeeds. Comment paging state lives in commentPage,
 * noMoreComments and isReload, and CommentTask resets it after posting a comment.
 */
package lantevik.android.news.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaazz.freeinternet.R;
import com.squareup.picasso.Picasso;

import app.adapter.CommentAdapter;
import app.config.AppConfig;
import app.db.NewsDatabase;
import app.listener.CommentLoadListener;
import app.listener.NewsLoadListener;
import app.model.Comment;
import app.model.NewsItem;
import app.net.HttpUtils;
import app.ui.scroll.EndlessScrollListener;
import app.fetch.CommentLoader;
import app.ads.AdManager;

import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsDetailActivity extends AppCompatActivity {

    WebView webView;
    TextView titleView, dateView;
    ImageView image;
    ProgressDialog progressDialog;
    EditText commentEdit;
    ImageView commentSend;
    RecyclerView commentRecycler;
    CommentAdapter commentAdapter;
    ArrayList<Comment> comments;
    CommentLoader commentLoader;
    GridLayoutManager layoutManager;
    /**
     * Becomes true once a comment page comes back empty, which stops the endless-scroll hook from
     * requesting more.
     */
    Boolean noMoreComments = false;
    /**
     * When false, showComments builds a new adapter. When true, it only notifies the existing one,
     * so pages after the first are appended in place.
     */
    Boolean isReload = false;
    /**
     * This is the next comment page to request. It starts at 1 and goes up by one after each
     * non-empty page.
     */
    int commentPage = 1;
    private ImageView favButton;
    /**
     * Set by NewsLoadTask once at least one item has been parsed. Until then the favourite button
     * only resets its icon.
     */
    private Boolean newsLoaded = false;
    private NewsDatabase favouriteDb;
    private NewsLoadTask newsTask;
    AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (AppConfig.darkTheme) {
            setTheme(R.style.AppTheme2);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_datail);

        favouriteDb = new NewsDatabase(this);

        adManager = new AdManager(this);
        LinearLayout adContainer = findViewById(R.id.adView);
        adManager.loadBanner(adContainer);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // These extras must be present, because getExtras().getString is called without a check
        // here and below.
        setTitle(getIntent().getExtras().getString("news_title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> finish());
        webView = findViewById(R.id.webView_news_details);

        titleView = findViewById(R.id.title);
        titleView.setText(getIntent().getExtras().getString("news_title"));

        dateView = findViewById(R.id.date);
        dateView.setText(getIntent().getExtras().getString("news_date"));

        image = findViewById(R.id.image);
        Picasso.get().load(getIntent().getExtras().getString("news_image_b")).placeholder(R.color.colorAccent).into(image);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);

        // The WebView uses ImageDownloadClient as its client, built with this activity.
        webView.setWebViewClient(new ImageDownloadClient(this));

        String css;
        if (AppConfig.darkTheme) {
            // The dark and light style blocks differ only in body background and text colours.
            // Both load the asset font and scale images to the page width.
            css = "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/myfonts/Poppins-Regular_0.ttf\")}body{background: #141D24;color: #DBDBDB;},* {font-family: MyFont; color:#DBDBDB; font-size: 13px;}img{max-width:100%;height:auto; border-radius: 3px;}</style>";
        } else {
            css = "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/myfonts/Poppins-Regular_0.ttf\")}body{background: #FDFDFE;color: #7A7B7D;},* {font-family: MyFont; color:#7A7B7D; font-size: 13px;}img{max-width:100%;height:auto; border-radius: 3px;}</style>";
        }
        // The style block is placed before the description, which is wrapped in a div and loaded
        // as UTF-8 HTML with an empty base URL.
        webView.loadDataWithBaseURL("", css + "<div>" + getIntent().getExtras().getString("news_description") + "</div>", "text/html", "utf-8", null);

        progressDialog = new ProgressDialog(this);

        commentEdit = findViewById(R.id.editText_comment);
        commentSend = findViewById(R.id.imageView_comment_send);
        commentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows a toast. Otherwise posting needs AppConfig.loggedIn,
                // because CommentTask sends AppConfig.userSession's id.
                if (commentEdit.length() == 0) {
                    showToast(getString(R.string.comment_require));
                } else if (AppConfig.loggedIn) {
                    new CommentTask().execute();
                } else {
                    showToast("Login User");
                }
            }
        });
        comments=new ArrayList<>();
        commentRecycler=findViewById(R.id.comment_recyclerview);
        commentRecycler.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(this,1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The comment footer row spans the full width, and every other row takes one span.
                return commentAdapter.isFooter(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        commentRecycler.setLayoutManager(layoutManager);

        commentRecycler.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // A further page is reached indirectly. loadNews fetches the article again, and
                // its onPostExecute calls updateFavIcon, which calls loadComments with the current
                // commentPage. Posting with a 0 delay runs this on a later pass of the main loop,
                // outside the scroll callback.
                if (!noMoreComments) {
                    new Handler().postDelayed(() -> {
                        isReload = true;
                        loadNews();
                    }, 0);
                }else {
                    commentAdapter.hideProgress();
                }
            }
        });

        loadNews();

        favButton = findViewById(R.id.imageView_fav_home);
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newsLoaded) {
                    // Toggles the first item fetched by NewsLoadTask. A true result is treated as
                    // now saved, shown by the filled bookmark and the add toast, and false as
                    // removed.
                    if (favouriteDb.toggleNews(AppConfig.newsDetailList.get(0))) {
                        favButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookmark));
                        Toast.makeText(NewsDetailActivity.this, getString(R.string.add_to_fav), Toast.LENGTH_SHORT).show();
                    } else {
                        favButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookmark2));
                        Toast.makeText(NewsDetailActivity.this, getString(R.string.remove_from_fav), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    favButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookmark2));
                }
            }
        });

        // Records a view of this article on the server. The response is ignored.
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... strings) {
                HttpUtils.fetchBody(AppConfig.serverUrl, adManager.buildRequest("view", 0, "", getIntent().getExtras().getString("id"), "", "", "", "", "", "", "", "", "", "", "", "", "", null));
                return null;
            }
        }.execute();
    }
    /**
     * The listener callbacks are empty because the result is handled in
     * NewsLoadTask.onPostExecute. Each call creates a new task for the article id from the extras.
     */
    private void loadNews() {
        newsTask = new NewsLoadTask(new NewsLoadListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String string, String success, String verifyStatus, ArrayList<NewsItem> arrayList) {
            }

        }, adManager.buildRequest("news", 0, "", getIntent().getExtras().getString("id"), "", "", "", "", "", "", "", "", "", "", "", "", "", null));
        newsTask.execute();
    }
    private void loadComments() {
        commentLoader = new CommentLoader(new CommentLoadListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String success, ArrayList<Comment> arrayList) {
                // An empty page marks the end of the comments. The try block covers the case where
                // the very first page is empty, because commentAdapter is only assigned in
                // showComments and would still be null.
                if (arrayList.size()==0){
                    noMoreComments=true;
                    try {
                        commentAdapter.hideProgress();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    // The page number is advanced only after a page returns rows. For example, a
                    // non-empty page 1 leaves commentPage at 2 for the next request.
                    commentPage++;
                    comments.addAll(arrayList);
                    showComments();
                }
            }

        }, adManager.buildRequest("comment_news", commentPage, "", getIntent().getExtras().getString("id"), "", "", "", "", "", "", "", "", "", "", "", "", "", null));
        commentLoader.execute();
    }

    private void updateFavIcon() {
        // Reads the first item of AppConfig.newsDetailList, so it must only run after NewsLoadTask
        // has filled it, as onPostExecute makes sure.
        Boolean isFav = favouriteDb.isNewsSaved(AppConfig.newsDetailList.get(0).getId());
        loadComments();
        if (isFav) {
            favButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookmark));
        } else {
            favButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookmark2));
        }
    }

    /**
     * Fetches and parses the article in the background, then fills the shared
     * AppConfig.newsDetailList and newsLoaded.
     */
    public class NewsLoadTask extends AsyncTask<String, String, String> {

        private NewsLoadListener listener;
        private ArrayList<NewsItem> newsItems;
        private RequestBody requestBody;

        public NewsLoadTask(NewsLoadListener listener, RequestBody requestBody) {
            this.listener = listener;
            this.newsItems = new ArrayList<>();
            this.requestBody = requestBody;
        }

        @Override
        protected String doInBackground(String... strings) {
            String json = HttpUtils.fetchBody(AppConfig.serverUrl, requestBody);
            try {
                JSONObject mainJson = new JSONObject(json);
                // Items are read from the array under the "lantevik" key. A missing key, a missing
                // field or a body that is not JSON throws and ends in the "0" return.
                JSONArray jsonArray = mainJson.getJSONArray("lantevik");
                JSONObject objJson;
                NewsItem objItem;

                for (int i = 0; i < jsonArray.length(); i++) {
                    objJson = jsonArray.getJSONObject(i);
                    objItem = new NewsItem(objJson.getString("id"),
                            objJson.getString("cat_id"),
                            objJson.getString("news_type"),
                            objJson.getString("news_title"),
                            objJson.getString("video_url"),
                            objJson.getString("video_id"),
                            objJson.getString("news_image_b"),
                            objJson.getString("news_image_s"),
                            objJson.getString("news_description"),
                            objJson.getString("news_date"),
                            objJson.getString("news_views"),
                            objJson.getString("cid"),
                            objJson.getString("category_name"));
                    newsItems.add(objItem);
                    // The shared list is replaced with the items parsed so far on each pass, so
                    // after the loop it holds exactly this response's items.
                    AppConfig.newsDetailList.clear();
                    AppConfig.newsDetailList.addAll(newsItems);
                    newsLoaded = true;
                }
                return "1";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "0";
        }

        @Override
        protected void onPostExecute(String success) {
            super.onPostExecute(success);
            // The decision uses newsItems and not the returned "1" or "0". A failed fetch or parse
            // leaves it empty, so neither the icon update nor the comment load happens.
            if (!newsItems.isEmpty()) {
                updateFavIcon();
            }
        }

        @Override
        protected void onPreExecute() {
            // Notifies the listener before the base class's pre-execute step, on the main thread.
            listener.onStart();
            super.onPreExecute();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class CommentTask extends AsyncTask<String, Void, String> {

        @SuppressLint("WrongThread")
        @Override
        protected String doInBackground(String... arg0) {
            // Sends the comment text and the logged-in user's id along with the article id from
            // the extras.
            return HttpUtils.fetchBody(AppConfig.serverUrl, adManager.buildRequest("comment", 0, "", getIntent().getExtras().getString("id"), "", "", "", "", commentEdit.getText().toString(), "", "", "", "", AppConfig.userSession.getId(), "", "", "", null));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissProgress();
            // fetchBody answers an empty string when the request fails
            if (result.isEmpty()) {
                showToast(getString(R.string.err_internet_not_conn));
                return;
            }
            // After a successful post, paging is reset to page 1 and the list is cleared. isReload
            // false makes showComments build a new adapter, so the new comment appears in a fresh
            // first page and is not appended to the old one.
            commentEdit.setText("");
            showToast("Comment Successful");
            comments.clear();
            noMoreComments=false;
            isReload=false;
            commentPage=1;
            loadComments();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown before the request starts and dismissed first thing in
            // onPostExecute.
            showProgress();
        }

    }

    public void showComments(){
        // Both branches use the same comments list, so a reload only needs to notify the adapter
        // after loadComments has appended to it.
        if (!isReload){
            commentAdapter=new CommentAdapter(NewsDetailActivity.this, comments, new CommentAdapter.CommentClickListener() {
            });
            commentRecycler.setAdapter(commentAdapter);
        }else{
            commentAdapter.notifyDataSetChanged();
        }
    }

    public void showProgress() {

        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setIndeterminate(false);
        // The dialog is cancelable, so the user can dismiss it before the comment request
        // finishes.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }


    public void dismissProgress() {
        progressDialog.dismiss();
    }

}
