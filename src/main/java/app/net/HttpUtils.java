package app.net;

import g.a0;
import g.w;
import g.z;

import java.util.concurrent.TimeUnit;

public class HttpUtils {

    // Sends the request and returns the response body as text, or an empty string on failure
    public static String fetchBody(String url, a0 body){

        w.b_2 builder = new w.b_2();
        builder.a(25000L, TimeUnit.MILLISECONDS);
        builder.b(25000L, TimeUnit.MILLISECONDS);
        w client = builder.a();
        z.a_2 mz = new z.a_2();
        mz.b(url);
        mz.a(body);
        z request = mz.a();
        try {
            // Any exception yields an empty string, so callers cannot tell a failure from an empty
            // body.
            String jsonData = client.a(request).g().a().j();
            return jsonData;
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }

    }

}
