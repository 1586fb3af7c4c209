/*
 * Shows a two-pane category browser: a vertical list of top-level categories on the left and a
 * three-column grid of subcategories on the right. onCreateView builds both lists bound to empty
 * lists, then posts a request for the top-level categories. On success it fills the left list and
 * requests the first category's subcategories. Tapping a left item highlights it and requests that
 * item's subcategories, and tapping a named grid item opens GoodsListActivity to search by that
 * name. griBean records which category the grid is for, so replies for an earlier pick are
 * dropped.
 */
package com.norronor.fanli.fragment.classify;

import com.norronor.fanli.config.NetApiConfig;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norronor.fanli.R;
import com.norronor.fanli.activity.commactivity.GoodsListActivity;
import com.norronor.fanli.adapter.ClassifyMaxAdapter;
import com.norronor.fanli.adapter.ClassifyMinAdapter;
import com.norronor.fanli.bean.ClassifyMaxBean;
import com.norronor.fanli.bean.GriTwoBean;
import com.norronor.fanli.utils.common.JsonUtils;
import com.norronor.fanli.utils.common.StringUtil;
import com.norronor.fanli.utils.divider.GridSpacingItemDecoration;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.zhouyou.recyclerview.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ClassifyMainNewFragment extends Fragment {

    private SmartRefreshLayout mSRL;

    private RecyclerView classify_listv;//左边的大列表

    private TextView classify_griv_top_tv;
    private RecyclerView classify_griv;//右边的网格

    private Activity mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's XML layout params are not resolved against the container.
        View inflate = View.inflate(getActivity(), R.layout.fragment_classify_new, null);
        // mContext must be set before initView, because both adapters are built with it.
        mContext = getActivity();
        initView(inflate);
        // The request is asynchronous, so its reply arrives after initEvent has run and the
        // adapters exist.
        loadData();
        initEvent();
        return inflate;
    }


    public void initView(View view) {
        mSRL = (SmartRefreshLayout) view.findViewById(R.id.mSRL);

        classify_listv= (RecyclerView) view.findViewById(R.id.classify_listv);
        classify_griv_top_tv= (TextView) view.findViewById(R.id.classify_griv_top_tv);
        classify_griv= (RecyclerView) view.findViewById(R.id.classify_griv);
        initMaxRlv();
        initMinRlv();
    }

    public void loadData() {
        getDataByNet();//获取数据
    }

    //设置获取刷新事件
    public void initEvent() {
        mSRL.setEnablePureScrollMode(false);
        mSRL.setEnableRefresh(true);
        mSRL.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout layout) {
                // Refresh waits 500 ms and then calls finishRefresh as soon as the request is
                // sent, so the spinner stops before the reply arrives.
                mSRL.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDataByNet();//下拉刷新的时候重新获取数据
                        mSRL.finishRefresh();
                    }
                },500);
            }
        });
    }


    private ClassifyMaxAdapter classifyFragListvAdapter = null;
    private List<ClassifyMaxBean> maxBeanList = new ArrayList<>();//左边列表数据
    private void initMaxRlv(){
        // The null check keeps one adapter when onCreateView runs again for the same fragment
        // instance, while a new RecyclerView still gets its own decoration.
        if (classifyFragListvAdapter == null) {
            classifyFragListvAdapter = new ClassifyMaxAdapter(mContext,classify_listv);
        }
        LinearLayoutManager infoLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        classify_listv.setLayoutManager(infoLayoutManager);
        classify_listv.setAdapter(classifyFragListvAdapter);

        classify_listv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.colorClassifyListV_item_bg_un))
                .size(80)
                .build());

        // Binds the still-empty list; getDataByNet replaces it when the reply arrives.
        classifyFragListvAdapter.setListAll(maxBeanList);

        // Highlights the first row in advance, matching getDataByNet, which loads the grid for
        // index 0.
        classifyFragListvAdapter.setSelectItem(0);
        classifyFragListvAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<ClassifyMaxBean>() {
            @Override
            public void onItemClick(View itemView, ClassifyMaxBean data, int position) {
                classifyFragListvAdapter.setSelectItem(position);
                // Each tap sends a new request; older replies are discarded inside getGriData.
                getGriData(data);
            }
        });


    }


    private ClassifyMinAdapter secondGriAdapter = null;
    private List<GriTwoBean> griSecondBeans = new ArrayList<>();//二级分类数据
    private ClassifyMaxBean griBean;//右侧网格当前对应的大项
    private void initMinRlv(){
        if (secondGriAdapter == null) {
            secondGriAdapter = new ClassifyMinAdapter(mContext);
        }
        // The span count of 3 must match the 3 passed to GridSpacingItemDecoration below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        classify_griv.setLayoutManager(gridLayoutManager);

        classify_griv.addItemDecoration(new GridSpacingItemDecoration(3, 60, false));
        classify_griv.setAdapter(secondGriAdapter);
        secondGriAdapter.setListAll(griSecondBeans);

        secondGriAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<GriTwoBean>() {
            @Override
            public void onItemClick(View itemView, GriTwoBean data, int position) {
                // Items with a null name ignore taps.
                if(data.getName()!=null){
                    Intent classifyIntent = new Intent(mContext, GoodsListActivity.class);
                    classifyIntent.putExtra("searchName",data.getName());
                    mContext.startActivity(classifyIntent);
                }
            }
        });

    }

    /**
     * (post)获取左侧分类大项数据
     */
    private void getDataByNet() {
        OkGo.<String>post(NetApiConfig.classifyMax).tag(mContext).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // If parsing yields null or an empty list, the left list keeps its previous rows
                // and the grid is not reloaded.
                maxBeanList = JsonUtils.classifyMaxJsonUtils(response.body());
                if (maxBeanList != null && maxBeanList.size() > 0) {
                    classifyFragListvAdapter.setListAll(maxBeanList);//初始化左侧目录数据
                    // On pull-to-refresh this again loads the first category's grid, whatever row
                    // was tapped before.
                    getGriData(maxBeanList.get(0));//初始化 获取右侧目录数据
                }

            }
        });
    }


    /**
     * 根据左边大项编号切换列表数据
     */
    private void getGriData(ClassifyMaxBean bean){
        // Set before the request, so the reply check compares against the latest pick. For
        // example, if A is tapped and then B, A's late reply has bean A != griBean B and is
        // ignored.
        griBean = bean;
        // The header updates at once, even when the number is empty and no request is made.
        classify_griv_top_tv.setText("——  " + bean.getName() + "  ——");
        if (StringUtil.isNotEmpty(bean.getBianHao())) {
            OkGo.<String>post(NetApiConfig.classifyMin).tag(mContext)
                    .params("cateNo", bean.getBianHao())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (bean != griBean) return;//已切换到别的大项，丢弃这个较早的回复
                            griSecondBeans = JsonUtils.classifyGriJsonUtil(response.body());
                            // A null or empty reply clears the grid, so a category with no
                            // subcategories shows nothing rather than the previous category's
                            // items.
                            if (griSecondBeans != null && griSecondBeans.size() > 0) {
                                secondGriAdapter.setListAll(griSecondBeans);

                            } else {
                                if (secondGriAdapter.getList().size() > 0){
                                    secondGriAdapter.clear();
                                }
                            }
                        }
                    });

        } else {
            // With no request, the grid keeps the previous category's items under the new header.
            Toast.makeText(mContext, "该分类编号为空", Toast.LENGTH_SHORT).show();
        }
    }


}
