/*
 * Shows one team member's order counts and income for three shopping platforms in nine text views.
 * The owner must call setTeamId and setType before onLazyLoad, which fetches the data once.
 * getDataByNet only proceeds when the stored user id is not "_", but the id it sends in the
 * "userId" parameter is teamId, not the stored id. A successful response fills each view with its
 * field plus a unit suffix.
 */
package com.norronor.fanli.fragment.user;

import com.norronor.fanli.config.NetApiConfig;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.fanli.R;
import com.norronor.fanli.base.BaseLazyLoadFragment;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FragMemberInfo extends BaseLazyLoadFragment{

    /**
     * Set to getActivity() in initView and used for the stored-id lookup and the toast.
     */
    private Activity mContext;
    /**
     * Sent to the server as the "userId" parameter; while setTeamId has not been called it is the
     * empty string.
     */
    private String teamId="";
    /**
     * Defaults to "1" when setType is not called before loading.
     */
    private String type="1";
    private TextView taobao_selfshopping_times_tv;
    private TextView taobao_shopping_income_tv;
    private TextView taobao_shoppinged_tv;
    private TextView jd_shopping_times_tv;
    private TextView jd_shopping_income_tv;
    private TextView jd_shoppinged_income_tv;
    private TextView pdd_shopping_times_tv;
    private TextView pdd_shopping_income_tv;
    private TextView pdd_shoppinged_income_tv;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = View.inflate(getActivity(), R.layout.frag_member_info_layout, null);
        mContext = getActivity();
        // Calls the private one-argument initView, which binds all nine text views before any
        // response can write to them.
        initView(view);
        return view;
    }

    private void initView(View view) {
        taobao_selfshopping_times_tv = (TextView) view.findViewById(R.id.taobao_selfshopping_times_tv);
        taobao_shopping_income_tv = (TextView) view.findViewById(R.id.taobao_shopping_income_tv);
        taobao_shoppinged_tv = (TextView) view.findViewById(R.id.taobao_shoppinged_tv);
        jd_shopping_times_tv = (TextView) view.findViewById(R.id.jd_shopping_times_tv);
        jd_shopping_income_tv = (TextView) view.findViewById(R.id.jd_shopping_income_tv);
        jd_shoppinged_income_tv = (TextView) view.findViewById(R.id.jd_shoppinged_income_tv);
        pdd_shopping_times_tv = (TextView) view.findViewById(R.id.pdd_shopping_times_tv);
        pdd_shopping_income_tv = (TextView) view.findViewById(R.id.pdd_shopping_income_tv);
        pdd_shoppinged_income_tv = (TextView) view.findViewById(R.id.pdd_shoppinged_income_tv);
    }

    @Override
    public void onLazyLoad() {
        // Runs getDataByNet with the teamId and type set so far; values set later are not used
        // until the next load.
        getDataByNet();
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    /**
     * The stored user id only decides whether the request is sent; the server is queried for
     * teamId.
     */
    private void getDataByNet() {
        String userId = Sp_UserIdUtil.sp_getUserId(mContext);
        //匿名不予放行~
        if (!userId.equals("_")) {
            String url = NetApiConfig.TeamInfoDetail;
            OkGo.<String>post(url)//
                .params("userId", teamId)//
                .params("type", type)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Turns every literal null in the body into 0 before parsing; for
                            // example "taobaoCount":null becomes "taobaoCount":0, so getString
                            // returns "0" and the view shows "0次".
                            String data = response.body().replaceAll("null", "0");
                            JSONObject jsonObject = new JSONObject(data);
                            // org.json's getBoolean throws JSONException when "bizSucc" is missing
                            // or not a boolean; the catch below prints it and leaves the views
                            // unchanged.
                            if (jsonObject.getBoolean("bizSucc")) {
                                // Count fields get the "次" suffix and income fields the "元"
                                // suffix; each getString throws if its key is absent, which stops
                                // the remaining views from being filled.
                                taobao_selfshopping_times_tv.setText(jsonObject.getString("taobaoCount") + "次");
                                taobao_shopping_income_tv.setText(jsonObject.getString("taobaoZigou") + "元");
                                taobao_shoppinged_tv.setText(jsonObject.getString("taobaoBeiDong") + "元");
                                jd_shopping_times_tv.setText(jsonObject.getString("jingdongCount") + "次");
                                jd_shopping_income_tv.setText(jsonObject.getString("jingdongZigou") + "元");
                                jd_shoppinged_income_tv.setText(jsonObject.getString("jingdongBeiDong") + "元");
                                pdd_shopping_times_tv.setText(jsonObject.getString("pinduoduoCount") + "次");
                                pdd_shopping_income_tv.setText(jsonObject.getString("pingduoduoZigou") + "元");
                                pdd_shoppinged_income_tv.setText(jsonObject.getString("pingduoudoBeiDong") + "元");
                            }
                        } catch (JSONException e) {
                            // A parse failure is only printed; no message reaches the user.
                            e.printStackTrace();
                        }
                    }
                });
        } else {
            // Shown when the stored id is "_", and no request is sent.
            ToastUtils.toastShort(mContext,"请先登录！");
        }
    }




}
