// Stand-in for Umeng share (com.umeng.socialize), not a rebuild: an image (by URL) to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
