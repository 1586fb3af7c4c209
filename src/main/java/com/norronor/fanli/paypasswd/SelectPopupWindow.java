package com.norronor.fanli.paypasswd;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.norronor.fanli.R;
import com.norronor.fanli.utils.view.KeyboardAdapter;
import com.norronor.fanli.utils.view.KeyboardView;
import com.norronor.fanli.utils.view.PasswordView;

import java.util.List;

/**
 * 六位支付密码输入窗：输满六位后关闭并回调 (密码, true)
 */
public class SelectPopupWindow extends PopupWindow implements KeyboardAdapter.OnKeyboardClickListener {

    public interface OnPopWindowClickListener {
        void onPopWindowClickListener(String psw, boolean complete);
    }

    private OnPopWindowClickListener listener;
    private PasswordView passwordView;
    private List<String> datas;
    private String[] numbers;
    private ImageView[] points;
    private int currentIndex;

    public SelectPopupWindow(Activity context, OnPopWindowClickListener listener) {
        super(context);
        this.listener = listener;
        View rootView = LayoutInflater.from(context).inflate(R.layout.pop_select_paypasswd, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        passwordView = rootView.findViewById(R.id.pop_paypasswd_password_view);
        KeyboardView keyboardView = rootView.findViewById(R.id.pop_paypasswd_keyboard_view);
        keyboardView.getLlBack().setVisibility(View.GONE);
        keyboardView.setOnKeyBoardClickListener(this);
        rootView.findViewById(R.id.pop_paypasswd_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        datas = keyboardView.getDatas();
        numbers = passwordView.getNumbers();
        points = passwordView.getPoints();
    }

    @Override
    public void onKeyClick(View view, RecyclerView.ViewHolder holder, int position) {
        if (position == 9 || currentIndex >= numbers.length) return;
        numbers[currentIndex] = datas.get(position);
        points[currentIndex++].setVisibility(View.VISIBLE);
        if (currentIndex == numbers.length) {
            dismiss();
            listener.onPopWindowClickListener(passwordView.getPassword(), true);
        }
    }

    @Override
    public void onDeleteClick(View view, RecyclerView.ViewHolder holder, int position) {
        if (currentIndex <= 0) return;
        numbers[--currentIndex] = "";
        points[currentIndex].setVisibility(View.GONE);
    }
}
