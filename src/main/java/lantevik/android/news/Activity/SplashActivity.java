/*
 * Launcher screen. It applies the saved theme, then fetches the server's settings, and either
 * opens MainActivity and closes itself or stays open showing an error toast.
 */
package lantevik.android.news.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jaazz.freeinternet.R;

import app.config.AppConfig;
import app.config.ConfigHelper;
import app.fetch.AppDetailsTask;
import app.listener.AppDetailsListener;

/**
 * The launcher: loads the saved preferences and the server's settings, then opens the home screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ConfigHelper is built only to load darkTheme and is then discarded. It must come
        // before setTheme, which in turn must precede super.onCreate for the theme to take effect.
        new ConfigHelper(this);
        setTheme(AppConfig.darkTheme ? R.style.AppTheme2 : R.style.AppTheme);
        super.onCreate(savedInstanceState);

        new AppDetailsTask(this, new AppDetailsListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String result, String successCode, String message) {
                if (result.equals("1")) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                } else {
                    Toast.makeText(SplashActivity.this, getString(R.string.error_server), Toast.LENGTH_LONG).show();
                }
            }
        }).execute();
    }
}
