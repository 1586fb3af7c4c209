/*
 * Draws six equal-width bordered cells in a row, each holding a dark round dot that starts hidden.
 * The view only holds state: callers write digits into the array from getNumbers and toggle dots
 * through getPoints, and getPassword joins the six entries.
 */
package com.norronor.fanli.utils.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 六个密码格，每格一个圆点；输入的数字存在 getNumbers()，圆点由使用者显示/隐藏
 */
public class PasswordView extends LinearLayout {
    /**
     * getNumbers returns this array itself, so writes there feed getPassword directly; unfilled
     * cells stay empty strings.
     */
    private String[] numbers = {"", "", "", "", "", ""};
    private ImageView[] points = new ImageView[6];

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int box = dp(44), dot = dp(10);
        for (int i = 0; i < 6; i++) {
            FrameLayout cell = new FrameLayout(context);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(1, 0xffcccccc);
            cell.setBackground(border);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0xff333333);
            points[i] = new ImageView(context);
            points[i].setImageDrawable(circle);
            points[i].setVisibility(GONE);
            cell.addView(points[i], new FrameLayout.LayoutParams(dot, dot, Gravity.CENTER));
            LayoutParams lp = new LayoutParams(0, box, 1);
            // A -1 margin lays each cell's 1 px border over its left neighbour's, so inner lines
            // show 1 px wide rather than 2.
            lp.leftMargin = i == 0 ? 0 : -1;
            addView(cell, lp);
        }
    }

    private int dp(int v) {
        // Example: 44 dp at density 2.0 gives 88 px; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public String[] getNumbers() {
        return numbers;
    }

    public ImageView[] getPoints() {
        return points;
    }

    public String getPassword() {
        StringBuilder sb = new StringBuilder();
        for (String n : numbers) sb.append(n);
        return sb.toString();
    }
}
