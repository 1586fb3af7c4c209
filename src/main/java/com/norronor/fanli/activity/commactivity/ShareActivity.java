/*
 * Shares one FindBean item. The bean arrives serialized under "findBean" inside the intent's
 * "shareBundle" bundle and is shown as a single list row. One button copies the item's title and
 * share link to the clipboard. The other opens the share board, limited to the three WEIXIN
 * targets, with a web card built from the same bean.
 */
package com.norronor.fanli.activity.commactivity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norronor.fanli.R;
import com.norronor.fanli.adapter.ShareAdapter;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.bean.FindBean;
import com.norronor.fanli.utils.common.ClipDataUtils;
import com.norronor.fanli.utils.common.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 发现 - 分享：展示商品，分享到微信 / 复制文案。
 */
public class ShareActivity extends BaseActivity {
    private FindBean findBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The caller must use these exact keys; onClick reads findBean later, so it is set before
        // initView wires the buttons.
        findBean = (FindBean) getIntent().getBundleExtra("shareBundle").getSerializable("findBean");
        initView();
    }

    @Override
    public void initView() {
        mTitle.setText("分享");
        RecyclerView share_rlv = findView(R.id.share_rlv);
        share_rlv.setLayoutManager(new LinearLayoutManager(this));
        ShareAdapter shareAdapter = new ShareAdapter(this);
        share_rlv.setAdapter(shareAdapter);
        shareAdapter.setListAll(new ArrayList<>(Collections.singletonList(findBean)));
        // Both buttons use this activity as their listener; the base onClick runs first and
        // handles the back and right-toolbar clicks.
        findView(R.id.share_copy_tv).setOnClickListener(this);
        findView(R.id.share_wx_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.share_copy_tv://复制文案
                // The copied text is the title, then a newline, then the link; for a detail of
                // "Cup", "Cup" is on the first line and the share URL on the next.
                ClipDataUtils.putTextIntoClip(this, "share", findBean.getDetail() + "\n" + findBean.getShareUrl());
                ToastUtils.toastShort(this, "复制成功");
                break;
            case R.id.share_wx_tv://分享
                UMWeb web = new UMWeb(findBean.getShareUrl());
                web.setTitle(findBean.getDetail());
                web.setThumb(new UMImage(this, findBean.getImgUrl1()));
                // The description is the price string with a yuan sign in front, for example
                // "￥19.9".
                web.setDescription("￥" + findBean.getPrice());
                ShareBoardConfig config = new ShareBoardConfig();
                config.setCancelButtonVisibility(true);
                new ShareAction(this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                // Only errors give feedback; start, result and cancel do nothing.
                                ToastUtils.toastShort(ShareActivity.this, "分享失败");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                            }
                        })
                        .open(config);
                break;
        }
    }
}
