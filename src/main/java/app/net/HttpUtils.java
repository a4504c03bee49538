package app.net;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.concurrent.TimeUnit;

public class HttpUtils {

    // Sends the request and returns the response body as text, or an empty string on failure
    public static String fetchBody(String url, RequestBody body){

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(25000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(25000L, TimeUnit.MILLISECONDS);
        OkHttpClient client = builder.build();
        Request.Builder mz = new Request.Builder();
        mz.url(url);
        mz.post(body);
        Request request = mz.build();
        try {
            // Any exception yields an empty string, so callers cannot tell a failure from an empty
            // body.
            String jsonData = client.newCall(request).execute().body().string();
            return jsonData;
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }

    }

}
