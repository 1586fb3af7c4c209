/*
 * Shows a list of new-user guide videos and opens the chosen one in UserNewUserGuideItemActivity.
 * onCreate calls only initView, which sets the title, builds the list through initRLV and then
 * calls initData to request the data. getDataByNet posts the guide request with a cache fallback
 * and passes each reply to DataDeal. DataDeal checks bizSucc and lets JsonDataDeal turn the
 * "xinshouLst" array into beans. Pull-to-refresh requests again and replaces the list, and
 * load-more appends only while nextPage is true.
 */
package com.norronor.fanli.activity.user;

import com.norronor.fanli.config.NetApiConfig;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.fanli.R;
import com.norronor.fanli.adapter.UserNewUserGuideRVAdapter;
import com.norronor.fanli.base.BaseActivity;
import com.norronor.fanli.bean.UserNewUserGuideBean;
import com.norronor.fanli.utils.common.JsonFormat;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.ToastUtils;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 新人指引界面  视频
 */
public class UserNewUserGuideActivity extends BaseActivity {

    private XRecyclerView newUserGuideXRecyclerView;
    private UserNewUserGuideRVAdapter userGuideRVAdapter = null;
    private List<UserNewUserGuideBean> newUserGuideBeanList = new ArrayList<>();
    private Boolean nextPage = false;
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newperson_guide);
        initView();
    }

    @Override
    public void initView() {
        newUserGuideXRecyclerView = (XRecyclerView) findView(R.id.newUserGuideXRecyclerView);

        mTitle.setText("新手引导");
        initRLV();
        // initData is called after initRLV, so the adapter exists before any reply reaches
        // DataDeal.
        initData();
    }

    @Override
    public void initData() {
        pageNo = 1;
        getDataByNet(false);
    }

    private void initRLV() {

        newUserGuideXRecyclerView.setRefreshProgressStyle(22);//设置刷新动画
        newUserGuideXRecyclerView.setLoadingMoreProgressStyle(8);
        newUserGuideXRecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        newUserGuideXRecyclerView.setLoadingMoreEnabled(true);

        userGuideRVAdapter = new UserNewUserGuideRVAdapter(this);
        newUserGuideXRecyclerView.setAdapter(userGuideRVAdapter);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        newUserGuideXRecyclerView.setLayoutManager(manager);
        // The adapter starts with the empty field list, so no rows show until the first reply is
        // handled.
        userGuideRVAdapter.setListAll(newUserGuideBeanList);
        newUserGuideXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // 设置全局监听加载事件
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // One second after the pull, pageNo returns to 1 and the reply replaces
                        // the list; refreshComplete is called without waiting for that reply.
                        pageNo = 1;
                        getDataByNet(false);
                        newUserGuideXRecyclerView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // 设置全局监听加载事件
                // 加载更多
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When nextPage is false the user sees only the no-more toast;
                        // loadMoreComplete runs in both cases so the footer stops loading.
                        if (nextPage){
                            pageNo++;
                            getDataByNet(true);
                        }else {
                            ToastUtils.toastShort(UserNewUserGuideActivity.this,"没有更多数据了！！");
                        }

                        newUserGuideXRecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });

        userGuideRVAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<UserNewUserGuideBean>() {
            @Override
            public void onItemClick(View view, UserNewUserGuideBean Bean, int position) {
                // The bean is sent as a Serializable under the key "userGuideBean", the same key
                // UserNewUserGuideItemActivity reads back.
                Bundle bundle = new Bundle();
                bundle.putSerializable("userGuideBean",Bean);
                Intent intent = new Intent(UserNewUserGuideActivity.this, UserNewUserGuideItemActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void getDataByNet(boolean isLoadMore) {

        // With REQUEST_FAILED_READ_CACHE the network is tried first and the cached reply is used
        // only when that fails; both paths end in DataDeal with the same isLoadMore.
        OkGo.<String>post(NetApiConfig.NewUserGuide)
            .tag(this)
            .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
            .execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    DataDeal(response.body(),isLoadMore);
                }

                @Override
                public void onCacheSuccess(Response<String> response) {
                    super.onCacheSuccess(response);
                    DataDeal(response.body(),isLoadMore);
                }
            });
    }


    private void DataDeal(String result,Boolean isLoadMore){
        LogUtils.logI("QQ","新手指引数据::"+JsonFormat.format(result));

        // Every occurrence of the text null, even inside strings, becomes 0 before bizSucc and
        // errMsg are read. JsonDataDeal is given the unaltered result and applies the same
        // replacement itself.
        String jsonResult = result.replaceAll("null","0");

        // Any parse failure is caught and ignored, so the adapter's rows stay unchanged.
        try {
            JSONObject jsonObject = JSON.parseObject(jsonResult);

            if (jsonObject.getBooleanValue("bizSucc")){
                if (newUserGuideBeanList.size()>0){
                    newUserGuideBeanList.clear();
                }
                newUserGuideBeanList = JsonDataDeal(result);
                if (isLoadMore){
                    userGuideRVAdapter.addItemsToLast(newUserGuideBeanList);
                }else {
                    userGuideRVAdapter.setListAll(newUserGuideBeanList);
                }
            }else {
                ToastUtils.toastShort(UserNewUserGuideActivity.this,jsonObject.getString("errMsg"));
            }
        }catch (Exception e){

        }

    }

    private List<UserNewUserGuideBean> JsonDataDeal(String result){

        List<UserNewUserGuideBean> list = new ArrayList<>();

        String jsonResult = result.replaceAll("null","0");

        try {
            JSONObject jsonObject = JSON.parseObject(jsonResult);

            // Each element of "xinshouLst" becomes one bean, in the same order, with title stored
            // as the video name plus imgUrl and videoUrl; for example a two-element array yields a
            // two-bean list.
            JSONArray jsonArray = jsonObject.getJSONArray("xinshouLst");
            for (int i = 0; i < jsonArray.size(); i++){

                UserNewUserGuideBean Bean = new UserNewUserGuideBean();
                Bean.setVideoName(jsonArray.getJSONObject(i).getString("title"));
                Bean.setImgUrl(jsonArray.getJSONObject(i).getString("imgUrl"));
                Bean.setVideoUrl(jsonArray.getJSONObject(i).getString("videoUrl"));

                list.add(Bean);
            }

        }catch (Exception e){

        }

        // If parsing fails partway, the beans built before the failure are returned; if it fails
        // at the start, the list is empty.
        return list;
    }

}
