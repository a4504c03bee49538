package lantevik.android.news.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaazz.freeinternet.R;

import app.config.AppConfig;

/**
 * Shows the page given in the "URL" extra, with its address above it.
 */
public class WebActivity extends AppCompatActivity {

    // The extras that hold the heading and the page; YoutubeActivity names its own
    protected String titleKey = "URL";
    protected String urlKey = "URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(AppConfig.darkTheme ? R.style.AppTheme2 : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        TextView titleView = findViewById(R.id.title);
        titleView.setText(getIntent().getStringExtra(titleKey));

        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra(urlKey));
    }
}
