/*
 * Builds a numeric keypad view from a layout: a back bar that hides the whole view, and a
 * three-column grid fed by KeyboardAdapter. The twelve labels fill four rows. The entries at 9 and
 * 11 are empty text, and the adapter shows 11 as delete.
 */
package com.norronor.fanli.utils.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.norronor.fanli.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数字键盘：上方收起栏（点击收起键盘）+ 3 列 12 键
 */
public class KeyboardView extends LinearLayout {
    private LinearLayout llBack;
    private KeyboardAdapter adapter;
    /**
     * getDatas returns this same list, which the adapter also reads, so a changed entry shows up
     * once the adapter is refreshed.
     */
    private List<String> datas = new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", ""));

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.keyboard_view, this);
        llBack = findViewById(R.id.keyboard_back_ll);
        llBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        RecyclerView rv = findViewById(R.id.keyboard_rv);
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new KeyboardAdapter(context, datas);
        rv.setAdapter(adapter);
    }

    public LinearLayout getLlBack() {
        return llBack;
    }

    public void setOnKeyBoardClickListener(KeyboardAdapter.OnKeyboardClickListener listener) {
        adapter.setOnKeyboardClickListener(listener);
    }

    public List<String> getDatas() {
        return datas;
    }
}
