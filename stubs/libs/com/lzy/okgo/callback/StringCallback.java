// Stand-in for OkGo (com.lzy.okgo): callback whose body is the reply text. Runs on the main thread:
// onStart, then onSuccess / onCacheSuccess / onError, then onFinish.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class StringCallback {
    public void onStart(Request<String, ? extends Request> request) {}

    public abstract void onSuccess(Response<String> response);

    public void onCacheSuccess(Response<String> response) {}

    public void onError(Response<String> response) {}

    public void onFinish() {}

    /**
     * Never called in this stub, while OkGo reports upload progress here.
     */
    public void uploadProgress(Progress progress) {}
}
