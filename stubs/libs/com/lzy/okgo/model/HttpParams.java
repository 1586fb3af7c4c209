// Stand-in for OkGo (com.lzy.okgo): request parameters (text fields and file parts), in insertion order.
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();

    /**
     * isReplace is ignored, so a key keeps one value; OkGo appends when it is false.
     */
    public void put(String key, String value, boolean... isReplace) { if (value != null) urlParamsMap.put(key, value); }

    @Override
    public String toString() { return urlParamsMap + (fileParamsMap.isEmpty() ? "" : " " + fileParamsMap); }
}
