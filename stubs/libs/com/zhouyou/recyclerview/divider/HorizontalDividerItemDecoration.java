// Stand-in for EasyXRecyclerView's divider (com.zhouyou.recyclerview.divider): a horizontal divider of
// `size` px below every row but the last, filled with a colour or a drawable.
package com.zhouyou.recyclerview.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final Drawable drawable;
    private final int size;

    private HorizontalDividerItemDecoration(Builder b) {
        paint.setColor(b.color);
        drawable = b.drawableId != 0 ? b.context.getResources().getDrawable(b.drawableId) : null;
        size = b.size;
    }

    @Override
    public void getItemOffsets(Rect out, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        out.set(0, 0, 0, pos >= 0 && pos < state.getItemCount() - 1 ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(v);
            if (pos < 0 || pos >= state.getItemCount() - 1) continue;
            int top = v.getBottom() + (int) v.getTranslationY();
            if (drawable != null) {
                drawable.setBounds(v.getLeft(), top, v.getRight(), top + size);
                drawable.draw(c);
            } else {
                c.drawRect(v.getLeft(), top, v.getRight(), top + size, paint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private int color = 0xFFDDDDDD, drawableId, size = 1;

        public Builder(Context context) { this.context = context; }

        public Builder color(int color) { this.color = color; return this; }

        public Builder colorResId(int colorId) { return color(context.getResources().getColor(colorId)); }

        public Builder drawable(int drawableId) { this.drawableId = drawableId; return this; }

        public Builder size(int size) { this.size = size; return this; }

        public HorizontalDividerItemDecoration build() { return new HorizontalDividerItemDecoration(this); }
    }
}
