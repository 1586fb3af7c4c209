/*
 * Shows a beginner tutorial made of two images, one for ordering and one for sharing, with only
 * one visible at a time. initData hides the toolbar row and the share image, so the order image
 * shows first. Tapping the title view swaps which image is visible and the title background, with
 * showingShare tracking the state. The back icon leaves the screen.
 */
package com.norronor.fanli.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norronor.fanli.R;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.utils.picture.LoadImageUtils;

public class UserHowUsingActivity extends BaseActivity {
    private Activity mContext;
    private RelativeLayout toolbar_rl;
    private TextView toolbar_title;
    private ImageView back_how_use_iv, imageOrder, imageShare;
    /**
     * True while the share image is visible; every tap on the title flips it.
     */
    private Boolean showingShare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_how_using_layout);
        mContext = this;
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        back_how_use_iv = findViewById(R.id.back_how_use_iv);
        toolbar_title = findViewById(R.id.toolbar_title);
        imageShare = findViewById(R.id.image_two_iv);
        imageOrder = findViewById(R.id.image_one_iv);
        toolbar_rl = findViewById(R.id.toolbar_rl);
    }

    @Override
    public void initData() {
        mTitle.setText("新手教程");
        toolbar_rl.setVisibility(View.GONE);
        imageShare.setVisibility(View.GONE);
        LoadImageUtils.glideLoadImage(mContext, R.mipmap.submit_order_ic, imageOrder);
    }

    /**
     * Reports no swipe-back support to BaseActivity for this screen.
     */
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void initEvent() {
        back_how_use_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.onBackPressed();
            }
        });

        toolbar_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches leave exactly one of the two images visible, and the title
                // background always matches the image being shown; e.g. from the start, the first
                // tap shows the share image with the share background and the second tap restores
                // the order image.
                if (!showingShare) {
                    toolbar_title.setBackground(getResources().getDrawable(R.mipmap.bg_share_getmoney_ic));
                    imageOrder.setVisibility(View.GONE);
                    imageShare.setVisibility(View.VISIBLE);
                    showingShare = !showingShare;
                } else {
                    showingShare = !showingShare;
                    toolbar_title.setBackground(getResources().getDrawable(R.mipmap.bg_submit_order_ic));
                    imageOrder.setVisibility(View.VISIBLE);
                    imageShare.setVisibility(View.GONE);
                }
            }
        });
    }
}
