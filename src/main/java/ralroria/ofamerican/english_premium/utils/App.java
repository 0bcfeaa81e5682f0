/*
 * Keeps the Application instance in a static field and builds, on demand, one Volley RequestQueue.
 * The queue's HTTP stack passes every URL through rewrite before sending. getInstance returns null
 * until onCreate has run, and api.host is read afresh for each request.
 */
package ralroria.ofamerican.english_premium.utils;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The application: holds the one Volley queue every interator sends its requests through.
 * When the system property api.host is set (e.g. "http://127.0.0.1:8765"), every request goes
 * to that base URL instead, keeping its path and query; this points the app at the API
 * stand-in in stubs/. Without the property the URLs go out unchanged.
 */
public class App extends Application {
    private static App instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here so getInstance works anywhere once the application has started; before that it
        // returns null.
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * The one queue, made on first use.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            HurlStack.UrlRewriter rewriter = new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    // The property is read on every request, so setting or clearing it later
                    // changes where the following requests go.
                    return rewrite(originalUrl, System.getProperty("api.host"));
                }
            };
            // The disk cache lives in a volley folder inside the app's cache directory.
            requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack(rewriter)));
            // start launches the queue's worker threads; without it, queued requests would never
            // run.
            requestQueue.start();
        }
        return requestQueue;
    }

    /**
     * Queues the request; it runs on Volley's threads and answers on the main thread.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    /**
     * Replaces scheme, host and port of url with host; path and query stay.
     * http://a.example/x?y with host http://127.0.0.1:8765 gives http://127.0.0.1:8765/x?y.
     */
    static String rewrite(String url, String host) {
        if (host == null || host.isEmpty()) {
            return url;
        }
        int start = url.indexOf("://");
        // Looks for the first slash after the scheme separator. A url with no scheme, or with
        // nothing after the host, gives an empty rest, so only host is returned.
        int slash = start < 0 ? -1 : url.indexOf('/', start + 3);
        String rest = slash < 0 ? "" : url.substring(slash);
        // One trailing slash is dropped from host so that it is not doubled with the slash that
        // begins rest.
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host + rest;
    }
}
