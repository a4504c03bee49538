package lantevik.android.news.Activity;

import android.content.Context;
import android.webkit.WebViewClient;

/**
 * The news text's WebView client: the text, its images and the links it follows load inside the
 * WebView.
 */
public class ImageDownloadClient extends WebViewClient {

    public ImageDownloadClient(Context context) {
    }
}
