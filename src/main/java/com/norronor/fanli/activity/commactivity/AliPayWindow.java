/*
 * A full-screen popup that takes a fixed-length numeric password from an on-screen keyboard and
 * mirrors each entry in a password view. A key click writes that key's text into the numbers array
 * at currentIndex, shows the matching point image and advances the index. A delete click steps
 * back and clears the same slot. The key handler passes the password view's assembled password to
 * the listener only at the moment the last slot is filled. All slot bookkeeping runs through
 * currentIndex against the arrays that initView takes from the two views.
 */
package com.norronor.fanli.activity.commactivity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.norronor.fanli.R;
import com.norronor.fanli.utils.view.KeyboardAdapter;
import com.norronor.fanli.utils.view.KeyboardView;
import com.norronor.fanli.utils.view.OnPasswordFinishedListener;
import com.norronor.fanli.utils.view.PasswordView;

import java.util.List;

public class AliPayWindow extends PopupWindow implements KeyboardAdapter.OnKeyboardClickListener {
    private PasswordView passwordView;
    private KeyboardView keyboardView;
    private ImageView ivClose;
    public OnPasswordFinishedListener listener;

    private List<String> datas;
    private String[] numbers;
    private ImageView[] points;

    /**
     * Index of the next slot to fill, equal to the number of digits entered so far. It ranges from
     * 0 to numbers.length.
     */
    private int currentIndex;

    public AliPayWindow(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_ali_pay, null);
        setContentView(rootView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Turning clipping off, together with MATCH_PARENT in both directions, lets the window
        // extend past the screen edges, so the translucent backdrop covers the whole display.
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(0xaa000000));
        initView(rootView);
    }

    private void initView(View rootView) {
        passwordView = rootView.findViewById(R.id.password_view);
        keyboardView = rootView.findViewById(R.id.keyboard_view);
        keyboardView.getLlBack().setVisibility(View.GONE);
        keyboardView.setOnKeyBoardClickListener(this);
        ivClose = rootView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // These are fetched once, and both click handlers index them by currentIndex. So the
        // length of the password view's numbers array sets how many digits make a full password.
        datas = keyboardView.getDatas();
        numbers = passwordView.getNumbers();
        points = passwordView.getPoints();
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onKeyClick(View view, RecyclerView.ViewHolder holder, int position) {
        // the key at position 9 enters nothing
        if (position == 9) {
            return;
        }

        // Key presses are ignored once every slot is full. With a 6-slot view, a seventh press
        // returns here and currentIndex stays at 6.
        if (currentIndex < 0 || currentIndex >= numbers.length) {
            return;
        }

        numbers[currentIndex] = datas.get(position);
        points[currentIndex].setVisibility(View.VISIBLE);
        currentIndex++;

        // The listener fires only when the last slot is filled. A delete followed by a new digit
        // fills it again and fires the listener a second time.
        if (currentIndex == numbers.length) {
            if (listener != null) {
                listener.onFinish(passwordView.getPassword());
            }
        }
    }

    @Override
    public void onDeleteClick(View view, RecyclerView.ViewHolder holder, int position) {
        // An empty entry has nothing to remove. Otherwise the index steps back before clearing, so
        // the cleared slot is the last filled one: from 3, the index drops to 2 and slot 2 is
        // emptied.
        if (currentIndex <= 0) {
            return;
        }

        currentIndex--;
        numbers[currentIndex] = "";
        points[currentIndex].setVisibility(View.GONE);
    }

    public void setOnPasswordFinishedListener(OnPasswordFinishedListener listener) {
        this.listener = listener;
    }
}
