// Stand-in for TextBannerView (com.superluo.textbannerlibrary): one line of text showing the given items in turn,
// moving to the next every 3 s between startViewAnimator() and stopViewAnimator().
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TextBannerView extends TextView {
    private final List<String> items = new ArrayList<>();
    private int index;
    private final Handler handler = new Handler();
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                index = (index + 1) % items.size();
                // The text is swapped with no in or out animation, unlike the library, whose
                // banner slides one line out and the next in.
                setText(items.get(index));
            }
            handler.postDelayed(this, 3000);
        }
    };

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setDatas(List<String> datas) {
        items.clear();
        items.addAll(datas);
        index = 0;
        setText(items.isEmpty() ? "" : items.get(0));
    }

    public void startViewAnimator() {
        handler.removeCallbacks(next);
        handler.postDelayed(next, 3000);
    }

    public void stopViewAnimator() {
        handler.removeCallbacks(next);
    }
}
