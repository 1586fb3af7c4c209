// Stand-in for OkGo (com.lzy.okgo): entry point; requests run on one shared OkHttp 3 client.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private final OkHttpClient client = new OkHttpClient();
    /** Calls in flight and the bodies kept for REQUEST_FAILED_READ_CACHE; both used on the main thread only. */
    public final List<Call> calls = new ArrayList<>();
    public final Map<String, String> cache = new HashMap<>();

    public static OkGo getInstance() { return INSTANCE; }

    public OkHttpClient getOkHttpClient() { return client; }

    public static <T> PostRequest<T> post(String url) { return new PostRequest<>(url); }

    public static <T> GetRequest<T> get(String url) { return new GetRequest<>(url); }

    /** Cancels the calls made with this tag; their callbacks are not delivered any more. */
    public void cancelTag(Object tag) {
        for (Call c : new ArrayList<>(calls)) if (tag != null && tag.equals(c.request().tag())) c.cancel();
    }
}
