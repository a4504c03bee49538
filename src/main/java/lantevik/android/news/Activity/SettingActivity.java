/*
 * Settings screen for the dark theme switch, about, store and privacy links. The theme preference
 * from ConfigHelper is read before the view is created and copied into the global
 * AppConfig.darkTheme, which other screens check before setting their own theme. Toggling the
 * switch saves the preference and recreates the activity, so onCreate applies the new theme. Both
 * Up and back start MainActivity and finish this screen, so they behave the same.
 */
package lantevik.android.news.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jaazz.freeinternet.R;
import com.lantevik.library.SwitchButton.SwitchButton;

import app.config.AppConfig;
import app.config.ConfigHelper;
import app.links.AppLinks;
import app.ads.AdManager;

public class SettingActivity extends AppCompatActivity {

    ConfigHelper themePref;
    SwitchButton darkSwitch;
    LinearLayout aboutNav, shareNav, privacyNav;
    TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // themePref has to exist before super.onCreate, because the theme is chosen from it before
        // any view is inflated.
        themePref = new ConfigHelper(this);

        if (themePref.isDarkMode()) {
            setTheme(R.style.AppTheme2);
            // Keeps the global flag in step with the saved preference for the other activities
            // that read AppConfig.darkTheme.
            AppConfig.darkTheme = true;
        } else {
            setTheme(R.style.AppTheme);
            AppConfig.darkTheme = false;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        new AdManager(this);

        Toolbar toolbar = findViewById(R.id.toolbar_setting);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getResources().getString(R.string.settings));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setupDarkSwitch();

        versionText = findViewById(R.id.version);
        versionText.setText("2.1.0");

        aboutNav = findViewById(R.id.nav_about);
        aboutNav.setOnClickListener(view -> {
            Intent intent =new Intent(SettingActivity.this, AboutActivity.class);
            startActivity(intent);
        });

        shareNav = findViewById(R.id.nav_share);
        shareNav.setOnClickListener(view -> {
            // The store page is built from this app's own package name and opened with a view
            // intent.
            final String storeUrl = "http://play.google.com/store/apps/details?id=" + getPackageName();
            startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(storeUrl)));
        });

        privacyNav = findViewById(R.id.nav_privacy);
        privacyNav.setOnClickListener(view -> showPrivacyDialog());
    }

    private void recreateActivity() {
        recreate();
    }

    private void setupDarkSwitch(){
        darkSwitch = findViewById(R.id.switch_dark);
        // The initial checked state is set before the listener is attached, so showing the saved
        // value does not save it again or recreate the screen.
        if (themePref.isDarkMode()) {
            darkSwitch.setChecked(true);
        } else {
            darkSwitch.setChecked(false);
        }
        darkSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The choice is saved first, so the recreated activity's onCreate reads the new
                // value through isDarkMode.
                themePref.setDarkMode(isChecked);
                recreateActivity();
            }
        });
    }

    public void showPrivacyDialog() {
        final Dialog dialog;
        // On Lollipop and later the dialog uses the platform Material light alert theme. Older
        // versions use the default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialog = new Dialog(this);
        }
        // The title bar is removed before setContentView, because window features must be
        // requested before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_privacy);
        WebView webView = dialog.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(AppLinks.PRIVACY_URL);
        dialog.show();
        // Once the dialog is shown, its window is widened to the full screen width and fits its
        // content in height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Up is handled by starting MainActivity and finishing this screen, rather than by
            // normal back navigation.
            case android.R.id.home:
                overridePendingTransition(0, 0);
                overridePendingTransition(0, 0);
                startActivity(new Intent(this, MainActivity.class));
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        overridePendingTransition(0, 0);
        overridePendingTransition(0, 0);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

}
