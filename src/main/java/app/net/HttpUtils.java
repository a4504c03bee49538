package app.net;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.concurrent.TimeUnit;

public class HttpUtils {

    // Sends the request and returns the response body as text, or an empty string on failure
    public static String fetchBody(String url, RequestBody body){

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(25000L, TimeUnit.MILLISECONDS)
                .readTimeout(25000L, TimeUnit.MILLISECONDS)
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        try {
            // Any exception yields an empty string, so callers cannot tell a failure from an empty
            // body.
            return client.newCall(request).execute().body().string();
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }

    }

}
