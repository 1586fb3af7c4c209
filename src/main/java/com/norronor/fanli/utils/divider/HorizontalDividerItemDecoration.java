package com.norronor.fanli.utils.divider;

import android.content.Context;

/**
 * The same divider as com.zhouyou.recyclerview.divider.HorizontalDividerItemDecoration, under this
 * package's name: callers only use {@code new HorizontalDividerItemDecoration.Builder(ctx)...build()}.
 */
public class HorizontalDividerItemDecoration {
    /**
     * Adds nothing; build() is inherited and returns the library's decoration.
     */
    public static class Builder extends com.zhouyou.recyclerview.divider.HorizontalDividerItemDecoration.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
