/*
 * Shows a fixed notice image under a white immersive status bar, with a back icon that behaves
 * like the system back key. onCreate sets the layout, styles the status bar, stores the context,
 * then runs initView, initData and initEvent in that order, since the later steps use the views
 * found first.
 */
package com.norronor.fanli.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norronor.fanli.R;
import com.norronor.fanli.utils.picture.LoadImageUtils;
import com.norronor.fanli.utils.system.StatusBarUtil;

public class UserSaveMoneyNoticeActivity extends AppCompatActivity {
    private RelativeLayout toolbar_rl;
    private ImageView back_iv;
    private ImageView save_momey_image_iv;
    private Activity mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_save_money_notice);

        StatusBarUtil.immersive(this, getResources().getColor(R.color.white), 0.0F);
        // mContext is set before initData because the image loader call there takes it as its
        // context.
        mContext  = this;

        initView();
        initData();
        initEvent();
    }

    private void initView(){
        toolbar_rl  = (RelativeLayout) findViewById(R.id.toolbar_rl);
        back_iv  = (ImageView) findViewById(R.id.back_iv);
        save_momey_image_iv  = (ImageView) findViewById(R.id.save_momey_image_iv);
    }

    private void initData(){
        // The image comes from a bundled mipmap resource and is loaded through the Glide helper
        // into the view that initView found.
        LoadImageUtils.glideLoadImage(mContext, R.mipmap.save_money_ic,save_momey_image_iv);
    }

    private void initEvent(){
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling onBackPressed rather than finish sends the tap through the activity's
                // normal back handling.
                mContext.onBackPressed();
            }
        });
    }
}
