/*
 * Shows the signed-in user's balance page, with four amounts at the top and a list of detail
 * entries below. On create, the views are bound and the list is set up, then one POST request
 * loads the data. Pull-to-refresh sends the same request again through loadRefresh. A successful
 * reply fills the amount fields and, when it carries entries, replaces the adapter's rows. The
 * back icon, the withdraw row and taps on list rows are handled in onClick and in the item
 * listener set in initRlv.
 */
package com.norronor.fanli.activity.user;

import com.norronor.fanli.config.NetApiConfig;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.fanli.R;
import com.norronor.fanli.adapter.YueDetailAdapter;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.bean.YuEDetailBean;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.ToastUtils;
import com.norronor.fanli.utils.divider.HorizontalDividerItemDecoration;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing CancelAdapt opts this screen out of the AndroidAutoSize scaling, so its layout uses
 * unscaled sizes.
 */
public class UserYu_eDetailActivity extends BaseActivity implements CancelAdapt {
    private RecyclerView mRlv;
    private Activity mContext;
    private TextView first_num_tv,second_num_tv,three_num_tv;
    private LinearLayout tixian_ll;
    private TextView tiexian_num_tv;
    /**
     * Created on the first reply that has entries, then cleared and refilled on later ones, so one
     * list instance is shared with the adapter.
     */
    private List<YuEDetailBean> yuEDetailBeanList;
    private YueDetailAdapter yueDetailAdapter;
    private ImageView left_t_iv;
    private TextView title_t_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_yu_e_detail_layout);
        mContext=this;
        hideToolbar(true);//这个是隐藏 公共toolbar
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        super.initView();
        mRlv=findView(R.id.mRlv);
        tiexian_num_tv=findView(R.id.tiexian_num_tv);
        tixian_ll=findView(R.id.tixian_ll);
        first_num_tv=findView(R.id.first_num_tv);
        second_num_tv=findView(R.id.second_num_tv);
        three_num_tv=findView(R.id.three_num_tv);
        left_t_iv=findView(R.id.left_t_iv);//返回按钮
        title_t_tv=findView(R.id.title_t_tv);//标题
        title_t_tv.setText("余额");
        mbaseSrl.setEnableRefresh(true);//使用下拉刷新
        mbaseSrl.setEnablePureScrollMode(false);//是否启用纯滚动模式
        // Must run after mRlv is found above, because initRlv sets the manager, divider and
        // adapter on it.
        initRlv();
    }

    @Override
    public void initData() {
       getDataByNet();
    }
    @Override
    protected void loadRefresh() {
        super.loadRefresh();
        // Refresh repeats exactly the first load, so both paths show data the same way.
        getDataByNet();
    }

    @Override
    public void initEvent() {
        left_t_iv.setOnClickListener(this);
        tixian_ll.setOnClickListener(this);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this switch checks the views this screen
        // registered in initEvent.
        super.onClick(v);
        switch (v.getId()){
            case R.id.left_t_iv://返回
                onBackPressed();
                break;
            case R.id.tixian_ll://提现
              startActivity(new Intent(UserYu_eDetailActivity.this, UserTiXianActivity.class));
              break;
        }
    }

    private void initRlv() {
        // The adapter is built only once and kept in the field that initDispaly later fills.
        if (yueDetailAdapter==null){
            yueDetailAdapter=new YueDetailAdapter(UserYu_eDetailActivity.this);
        }
        LinearLayoutManager linearlayoutmanager =new LinearLayoutManager(UserYu_eDetailActivity.this,LinearLayoutManager.VERTICAL,false);
        mRlv.setLayoutManager(linearlayoutmanager);
        // A fully transparent divider 40 units high adds spacing between rows without a visible
        // line.
        mRlv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(UserYu_eDetailActivity.this)
                .color(Color.parseColor("#00000000")).size(40).build());
        mRlv.setAdapter(yueDetailAdapter);
        yueDetailAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<YuEDetailBean>() {
            @Override
            public void onItemClick(View itemView, YuEDetailBean data, int position) {
                // Only the first two rows map to a type, for example position 1 gives "1". Any
                // later row passes an empty string as Type.
                String Type="";
                switch (position){
                    case 0:
                        Type="0";
                        break;
                    case 1:
                        Type="1";
                        break;
                }
                Intent intent=new Intent(mContext, UserIncomeTypeActivity.class);
                intent.putExtra("Type",Type);
                intent.putExtra("Title","结算收益");
                mContext.startActivity(intent);
                
            }
        });

    }

    private void getDataByNet() {
        // "_" is the stored value meaning no user, so only a real id triggers the request.
        String userId = Sp_UserIdUtil.sp_getUserId(UserYu_eDetailActivity.this);
        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.selectYu_e)
                    .params("userId",userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            //请求成功
                            try {
                                // Every "null" substring in the body becomes "0" before parsing,
                                // so null amounts are read and shown as "0".
                                String replace = response.body().replaceAll("null", "0");
                                JSONObject jsonObject = new JSONObject(replace);
                                // getBoolean throws if bizSucc is absent. The catch below then
                                // skips the display, and a false value skips it too.
                                boolean judge = jsonObject.getBoolean("bizSucc");
                                if (judge) {
                                    initDispaly(jsonObject);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        } else {
            ToastUtils.toastShort(UserYu_eDetailActivity.this,"请先登录！");
        }
    }

    private void initDispaly(JSONObject jsonObject) {
        try {
            // Each key is read with getString. A missing key throws, which leaves the fields
            // already set updated and the later ones unchanged.
            tiexian_num_tv.setText("￥"+jsonObject.getString("banlance"));
            first_num_tv.setText("￥"+jsonObject.getString("jiesuanProfit"));
            second_num_tv.setText("￥"+jsonObject.getString("withdrawBalance"));
            three_num_tv.setText("￥"+jsonObject.getString("frezeAmont"));
            if (jsonObject.has("lst")){
                JSONArray jsonArray = jsonObject.getJSONArray("lst");
                // An empty or absent array leaves the rows from the previous load on screen.
                if (jsonArray.length()>0){
                    if (yuEDetailBeanList==null){
                        yuEDetailBeanList=new ArrayList<>();
                    }else {
                        yuEDetailBeanList.clear();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        YuEDetailBean yuEDetailBean=new YuEDetailBean(jsonArray.getJSONObject(i));
                        yuEDetailBeanList.add(yuEDetailBean);
                    }
                    // The adapter receives the same list instance that is cleared and refilled on
                    // each load.
                    yueDetailAdapter.setListAll(yuEDetailBeanList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
