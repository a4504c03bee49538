/*
 * Shows an about screen that fills four text views with the company name, email, website and
 * contact number held in AppConfig. The toolbar's back arrow finishes the activity.
 */
package lantevik.android.news.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jaazz.freeinternet.R;

import app.ads.AdManager;
import app.config.AppConfig;

public class AboutActivity extends AppCompatActivity {

    TextView companyView, emailView, websiteView, contactView;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate and setContentView so that the views inflated
        // below pick up the dark or light style.
        setTheme(AppConfig.darkTheme ? R.style.AppTheme2 : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        new AdManager(this);

        toolbar  = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(v -> finish());

        companyView = findViewById(R.id.company);
        emailView = findViewById(R.id.email);
        websiteView = findViewById(R.id.website);
        contactView = findViewById(R.id.contact);


        companyView.setText(AppConfig.companyName);
        emailView.setText(AppConfig.emailId);
        websiteView.setText(AppConfig.websiteUrl);
        contactView.setText(AppConfig.contactNumber);
    }
}
