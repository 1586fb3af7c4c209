/*
 * Replaces TabLayout's own indicator with a fixed-width bar drawn after the children, centred
 * under the selected tab and flush with the bottom edge. The wanted height is kept in
 * indicatorHeight, while the built-in indicator's height is forced to 0 whenever a width is set,
 * so only one of the two is visible. The paint color follows setSelectedTabIndicatorColor, and
 * selecting a tab triggers a redraw so the bar moves.
 */
package com.norronor.fanli.utils.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * TabLayout 加上固定宽度的指示器(setSelectedTabIndicatorWidth)：设置宽度后隐藏原指示器，
 * 在选中tab下方居中画一个 宽×高 的指示器。
 */
public class MyTabLayout extends TabLayout {
    private final Paint paint = new Paint();
    /**
     * A width of 0 or less means the built-in indicator is used at the stored height.
     */
    private int indicatorWidth, indicatorHeight;

    public MyTabLayout(Context context) {
        this(context, null);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                invalidate();
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    /** TabLayout 切换时本来就有滑动动画，这里不需要额外处理 */
    public void setNeedSwitchAnimation(boolean need) {
    }

    /** 不跟随内容宽度(false)即 TabLayout 默认的整tab宽；固定宽度由 setSelectedTabIndicatorWidth 决定 */
    public void setIndicatorWidthWrapContent(boolean wrapContent) {
    }

    public void setSelectedTabIndicatorWidth(int width) {
        indicatorWidth = width;
        // When width goes back to 0, the stored height is handed back to the built-in indicator.
        super.setSelectedTabIndicatorHeight(width > 0 ? 0 : indicatorHeight);
        invalidate();
    }

    @Override
    public void setSelectedTabIndicatorHeight(int height) {
        indicatorHeight = height;
        super.setSelectedTabIndicatorHeight(indicatorWidth > 0 ? 0 : height);
        invalidate();
    }

    @Override
    public void setSelectedTabIndicatorColor(int color) {
        paint.setColor(color);
        super.setSelectedTabIndicatorColor(color);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Tab bounds are relative to the strip in child 0, so the strip's left is added. With no
        // tab selected, position -1 finds no child and nothing is drawn. Until a color is set, the
        // Paint uses its default color.
        ViewGroup strip = (ViewGroup) getChildAt(0);
        View tab = strip == null ? null : strip.getChildAt(getSelectedTabPosition());
        if (indicatorWidth > 0 && tab != null) {
            float cx = strip.getLeft() + tab.getLeft() + tab.getWidth() / 2f;
            canvas.drawRect(cx - indicatorWidth / 2f, getHeight() - indicatorHeight, cx + indicatorWidth / 2f, getHeight(), paint);
        }
    }
}
