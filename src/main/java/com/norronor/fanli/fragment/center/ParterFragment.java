/*
 * Lets the user buy partner status through Alipay and shows whether they already have it. When the
 * base class triggers the lazy load, the status is queried, and the button is disabled if the
 * server reports success. Tapping the button fetches an order string from the server and runs the
 * Alipay SDK on a worker thread. The SDK result comes back through a Handler, which queries the
 * status again.
 */
package com.norronor.fanli.fragment.center;

import com.norronor.fanli.config.NetApiConfig;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.norronor.fanli.R;
import com.norronor.fanli.base.BaseLazyLoadFragment;
import com.norronor.fanli.pay.AliPayResult;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParterFragment extends BaseLazyLoadFragment {
    /**
     * Filled only by quryAgentStatus, and Pay sends whatever value is here, so before the status
     * query runs it sends an empty string.
     */
    private String userId = "";
    private Button bindBtn;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = View.inflate(mContext, R.layout.frag_parter_layout, null);
        bindBtn=(Button) view.findViewById(R.id.user_agent_bind_btn);
        return view;
    }
    @Override
    public void onLazyLoad() {
        quryAgentStatus();
    }

    @Override
    public void initEvent() {
        bindBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.user_agent_bind_btn://购买合伙人
                Pay();
                break;
            default:
                break;
        }
    }


    private void quryAgentStatus(){
        userId = Sp_UserIdUtil.sp_getUserId(mContext);
        // A stored id of "_" means no user, so no request is made, and Pay will later send "_".
        if (!userId.equals("_")) {
            PostRequest postRequest = (PostRequest)OkGo.post(NetApiConfig.quryAgentStatus)
                    .tag(this);
            postRequest.params("userId", userId);
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Any parse or view exception is caught and ignored, leaving the button as it
                    // was.
                    try {
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.body());
                        // fastjson's getBooleanValue yields false for an absent key, so only an
                        // explicit true changes the button.
                        Boolean bizSucc=jsonObject.getBooleanValue("bizSucc");
                        LogUtils.logI("QQ","代理："+response.body());
                        if (bizSucc){
                            bindBtn.setText("你已是合伙人");
                            bindBtn.setClickable(false);
                        }
                    }catch (Exception e){}
                }
            });
        }
    }

    private void Pay(){
        PostRequest postRequest = (PostRequest)OkGo.post(NetApiConfig.aliPay)
                .params("userId", userId);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Every occurrence of the text null, including inside string values, becomes 0
                    // before parsing.
                    String data= response.body().replaceAll("null","0");
                    JSONObject jsonObject = new JSONObject(data);
                    Boolean status = false;
                    String obj="";
                    // Without bizSucc, status stays false and no payment starts.
                    if(jsonObject.has("bizSucc")){
                        status = jsonObject.optBoolean("bizSucc");
                    }
                    if (status) {
                        obj = jsonObject.getString("obj");
                        toAliPay(obj);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private static final int SDK_PAY_FLAG = 1001;

    private void toAliPay(final String orderInfo){
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                // payV2 blocks until the payment UI finishes, which is why it runs on its own
                // thread; true asks the SDK to show its loading indicator.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                JSONObject jsonObject = new JSONObject(result);
                Message msg = new Message();
                // Same value as SDK_PAY_FLAG, which handleMessage checks.
                msg.what = 1001;
                msg.obj = jsonObject.toString();
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    private final int pay_TYPE_ALI = 1;
    private int payType = pay_TYPE_ALI;
    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs this fragment, and handleMessage runs there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == SDK_PAY_FLAG){

                AliPayResult payResult = new AliPayResult((String) msg.obj);
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                // The status is queried again whatever the payment outcome, so the button reflects
                // what the server now reports.
                quryAgentStatus();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                }
            }
        }
    };
}
