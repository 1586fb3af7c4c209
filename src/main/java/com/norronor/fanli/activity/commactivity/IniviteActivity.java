/*
 * Shows the invite poster for the logged-in user. initView sets up a one-row list whose click
 * copies the row's TaokouLin text to the clipboard. initData posts userId to
 * NetApiConfig.IniteCode and fills that row from the JSON reply. The request is tagged with the
 * activity so that onDestroy can cancel it.
 */
package com.norronor.fanli.activity.commactivity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.fanli.R;
import com.norronor.fanli.adapter.InviteAdapter;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.bean.InViteBean;
import com.norronor.fanli.config.NetApiConfig;
import com.norronor.fanli.utils.SkipToLoginUtils;
import com.norronor.fanli.utils.common.ClipDataUtils;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.ToastUtils;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 邀请好友：邀请海报(二维码)，点击复制淘口令。
 */
public class IniviteActivity extends BaseActivity {
    private InviteAdapter inviteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        initView();
        initData();
    }

    @Override
    public void initView() {
        mTitle.setText("邀请好友");
        RecyclerView invite_rlv = findView(R.id.invite_rlv);
        invite_rlv.setLayoutManager(new LinearLayoutManager(this));
        inviteAdapter = new InviteAdapter(this);
        invite_rlv.setAdapter(inviteAdapter);
        inviteAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<InViteBean>() {
            @Override
            public void onItemClick(View view, InViteBean item, int position) {
                ClipDataUtils.putTextIntoClip(IniviteActivity.this, "invite", item.getTaokouLin());
                ToastUtils.toastShort(IniviteActivity.this, "复制成功");
            }
        });
    }

    @Override
    public void initData() {
        String userId = Sp_UserIdUtil.sp_getUserId(this);
        // "_" is the value this code treats as not logged in: it shows a toast, opens login and
        // sends no request.
        if (userId.equals("_")) {
            ToastUtils.toastShort(this, "请先登录！");
            SkipToLoginUtils.toLogin(this);
            return;
        }
        OkGo.<String>post(NetApiConfig.IniteCode).tag(this)
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject object = JSON.parseObject(response.body());
                        // A missing bizSucc reads as false through getBooleanValue, so it takes
                        // the error branch and toasts errMsg.
                        if (object.getBooleanValue("bizSucc")) {
                            InViteBean bean = new InViteBean();
                            bean.setImgUrl(object.getString("imgUrl"));
                            bean.setTaokouLin(object.getString("TaokouLin"));
                            // The single bean goes into a mutable ArrayList, giving a one-row list
                            // built from imgUrl and TaokouLin.
                            inviteAdapter.setListAll(new ArrayList<>(Collections.singletonList(bean)));
                        } else {
                            ToastUtils.toastShort(IniviteActivity.this, object.getString("errMsg"));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by this tag stops a pending request, so its callback does not reach the
        // adapter after the activity is gone.
        OkGo.getInstance().cancelTag(this);
    }
}
