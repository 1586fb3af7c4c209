/*
 * A VideoView whose measured size is either a fixed width and height set through setMeasure or, by
 * default, a square whose sides equal the width the parent offers.
 */
package com.norronor.fanli.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {
    private int width;
    private int height;
    final int defaultHeight = 200;
    private Context mContext;

    public CustomVideoView(Context context) {
        super(context);
        mContext = context;
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, but its result is replaced by the setMeasuredDimension call
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 未设置尺寸时按宽度显示为正方形
        int mWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int mHeight = View.MeasureSpec.getSize(widthMeasureSpec);

        // Both stored values must be positive; until setMeasure is called they are 0 and the
        // square default applies.
        if (width > 0 && height > 0) {
            mWidth = width;
            mHeight = height;
        }

        setMeasuredDimension(mWidth, mHeight);
    }

    public void setMeasure(int width, int height) {
        // The new size takes effect on the next measure pass; this method does not request a
        // layout.
        this.width = width;
        this.height = height;
    }
}
