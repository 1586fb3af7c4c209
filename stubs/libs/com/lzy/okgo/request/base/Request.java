// Stand-in for OkGo (com.lzy.okgo): self-typed request builder. execute() sends the request through OkHttp and
// delivers the callbacks on the main thread; non-2xx replies and IO failures (after retryCount retries) go to
// onError, or to onCacheSuccess under REQUEST_FAILED_READ_CACHE when a body was kept for the same url and params.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    private Object tag;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private int retryCount;
    private final Handler main = new Handler(Looper.getMainLooper());

    protected Request(String url) { this.url = url; }

    /** The OkHttp request (url, method, body) for the current params. */
    protected abstract okhttp3.Request.Builder build();

    public R tag(Object tag) { this.tag = tag; return (R) this; }

    public R cacheMode(CacheMode mode) { cacheMode = mode; return (R) this; }

    // The time is ignored, so under REQUEST_FAILED_READ_CACHE a kept body stays usable for the
    // life of the process, unlike OkGo, where an entry older than cacheTime is not used.
    public R cacheTime(long millis) { return (R) this; }

    public R retryCount(int n) { retryCount = n; return (R) this; }

    // isReplace is ignored and a repeated key always overwrites the earlier value, whereas OkGo
    // keeps both values for the key when isReplace is false.
    public R params(String key, String value, boolean... isReplace) { params.put(key, value); return (R) this; }

    public R params(String key, int value, boolean... isReplace) { params.put(key, String.valueOf(value)); return (R) this; }

    public R params(Map<String, String> map, boolean... isReplace) {
        for (Map.Entry<String, String> e : map.entrySet()) params.put(e.getKey(), e.getValue());
        return (R) this;
    }

    public R params(HttpParams p) {
        for (Map.Entry<String, String> e : p.urlParamsMap.entrySet()) params.put(e.getKey(), e.getValue());
        params.fileParamsMap.putAll(p.fileParamsMap);
        return (R) this;
    }

    public String getBaseUrl() { return url; }

    public HttpParams getParams() { return params; }

    public void execute(final StringCallback cb) {
        main.post(() -> {
            cb.onStart((Request) this);
            okhttp3.Request rq;
            try {
                rq = build().tag(tag).build();
            } catch (RuntimeException e) {
                fail(cb);
                return;
            }
            send(cb, rq, retryCount);
        });
    }

    private void send(final StringCallback cb, final okhttp3.Request rq, final int retries) {
        final OkGo ok = OkGo.getInstance();
        final Call call = ok.getOkHttpClient().newCall(rq);
        ok.calls.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                main.post(() -> {
                    if (ok.calls.remove(call) && !call.isCanceled()) {
                        if (retries > 0) send(cb, rq, retries - 1); else fail(cb);
                    }
                });
            }

            @Override
            public void onResponse(Call c, okhttp3.Response r) {
                String body = null;
                try (okhttp3.Response res = r) {
                    if (res.isSuccessful()) body = res.body().string();
                } catch (IOException ignored) {
                }
                final String text = body;
                main.post(() -> {
                    if (!ok.calls.remove(call) || call.isCanceled()) return;
                    if (text == null) {
                        fail(cb);
                        return;
                    }
                    if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE) ok.cache.put(cacheKey(), text);
                    cb.onSuccess(new Response<>(text));
                    cb.onFinish();
                });
            }
        });
    }

    private void fail(StringCallback cb) {
        String cached = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE ? OkGo.getInstance().cache.get(cacheKey()) : null;
        if (cached != null) cb.onCacheSuccess(new Response<>(cached)); else cb.onError(new Response<>(null));
        cb.onFinish();
    }

    private String cacheKey() { return url + params; }
}
