/*
 * Scrolls a root ViewGroup up while the soft keyboard is open, so a chosen view ends at the bottom
 * of the visible window area, and scrolls it back when the keyboard closes.
 */
package com.norronor.fanli.utils.softkeyutil;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * 使用说明：
 * <p>
 * 如果发现某些页面出现软键盘，会导致底部部分view被遮挡的情况，参考以下方法实现：
 * 在对应fragment类的 初始化view回调方法中添加以下代码
 * //监听布局变化
 * SoftKeyUsingMethod.listenKeyboardLayout((LinearLayout) view, login_txt);
 * 其中第二个参数是底层的view
 */

public class SoftKeyUsingMethod {
    public static void listenKeyboardLayout(final ViewGroup root, final View scrollToView) {
        final SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(root);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                // 获取scrollToView在窗体的坐标
                int[] location = new int[2];
                scrollToView.getLocationInWindow(location);
                // 计算root滚动高度，使scrollToView在可见区域的底部
                int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                // Take a view with its top at 1500 and a height of 100 in window coordinates, and
                // a visible frame bottom of 1200: the root scrolls up 400. A view already above
                // the keyboard gives a negative value, which is clamped to 0.
                root.scrollTo(0, Math.max(0, srollHeight));
            }

            @Override
            public void onSoftKeyboardClosed() {
                root.scrollTo(0, 0);
            }
        });
    }
}
