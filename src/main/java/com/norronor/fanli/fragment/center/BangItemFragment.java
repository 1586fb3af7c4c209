/*
 * Shows one ranking list fetched from the server for a type code, with pull-to-refresh to fetch it
 * again. onCreateView sets up the RecyclerView and adapter, sends the first request, then wires
 * the refresh listener. Each request posts the type and, on a successful reply, rebuilds
 * bangBeanList from the userLst array and hands it to the adapter. The same list object is shared
 * with the adapter across loads.
 */
package com.norronor.fanli.fragment.center;

import com.norronor.fanli.config.NetApiConfig;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norronor.fanli.R;
import com.norronor.fanli.adapter.FragBangItemAdapter;
import com.norronor.fanli.bean.BangBean;
import com.norronor.fanli.utils.common.ToastUtils;
import com.norronor.fanli.utils.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BangItemFragment extends Fragment {

    private FragBangItemAdapter bangItemAdapter;
    private TextView person_num_tv;
    private RecyclerView bang_rlv;
    private SmartRefreshLayout mSRl;

    private Activity mContext;

    /**
     * Defaults to "1"; the owner must call setType before onCreateView, because the first request
     * is sent there.
     */
    private String type = "1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.frag_bang_item_layout, null);
        mContext = getActivity();
        initView(view);
        initData();
        initEvent();
        return view;
    }
    public void setType(String stageType){
        this.type=stageType;
    }

    private void initView(View view) {
        mSRl=(SmartRefreshLayout)view.findViewById(R.id.mSRl);
        person_num_tv = (TextView) view.findViewById(R.id.person_num_tv);
        bang_rlv = (RecyclerView) view.findViewById(R.id.bang_rlv);
        iniiRlv();
    }

    private void iniiRlv() {
        // The adapter is created once per fragment instance and reused if the view is rebuilt, so
        // it keeps its last data.
        if (bangItemAdapter == null) {
            bangItemAdapter = new FragBangItemAdapter(mContext);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        bang_rlv.setLayoutManager(layoutManager);
        bang_rlv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.parseColor("#FFFBF2EB")).size(40).build());
        bang_rlv.setAdapter(bangItemAdapter);
        // Runs before any response arrives, so the adapter starts with an empty list. bangBeanList
        // is a field initialized at construction, so it is non-null here even though it is
        // declared further down.
        bangItemAdapter.setListAll(bangBeanList);
    }

    private List<BangBean> bangBeanList = new ArrayList<>();
    private int pageNo = 1;
    private void initData() {
        loadData();
    }

    private void initEvent(){
        // Only pull-down refresh is enabled; requests carry no page number, so there is nothing to
        // load more.
        mSRl.setEnableLoadMore(false);
        mSRl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // After a 500 ms delay a new request is sent, and the refresh indicator is closed
                // right away without waiting for the reply.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                        mSRl.finishRefresh();
                    }
                }, 500);
            }
        });

    }
    private boolean isrefresh = true;

    private void loadData() {
        // Tagged with this fragment, so OkGo can group or cancel it by that tag.
        OkGo.<String>post(NetApiConfig.bangApi).tag(this).params("type", type).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    boolean bizSucc = jsonObject.getBoolean("bizSucc");
                    if (bizSucc) {
                        // The existing list is cleared in place rather than replaced, keeping the
                        // same object the adapter was given.
                        if (bangBeanList == null) {
                            bangBeanList = new ArrayList<BangBean>();
                        } else {
                            bangBeanList.clear();
                        }
                        JSONArray jsonArray = jsonObject.getJSONArray("userLst");
                        // On an empty array the list stays cleared but is not passed to the
                        // adapter again, and a toast reports that there is no data.
                        if (jsonArray!=null&&jsonArray.length()>0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                BangBean bang = new BangBean(object.toString());
                                bangBeanList.add(bang);
                            }
                            bangItemAdapter.setListAll(bangBeanList);
                        } else {
                            ToastUtils.toastShort(mContext,"暂无信息！");
                        }
                    } else {
                        // A failed reply is expected to carry errMsg; if that or bizSucc is
                        // absent, a JSONException is thrown and only printed.
                        String errMsg = jsonObject.getString("errMsg");
                        ToastUtils.toastShort(mContext,errMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
