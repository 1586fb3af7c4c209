/*
 * Sends the SMS-code, login and register requests through OkGo, and on success parses each reply
 * body as a JSON object. Each request is tagged with an activity so OkGo can cancel it by that
 * tag. A true bizSucc field selects the success path; otherwise the errMsg text is shown in a
 * short toast. Login stores the returned userId through Sp_UserIdUtil before it opens
 * MainActivity, while register only shows a toast and closes the calling screen.
 */
package com.norronor.fanli.utils.common;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.norronor.fanli.MainActivity;
import com.norronor.fanli.bean.LoginBean;
import com.norronor.fanli.bean.UserRegisterInfoBean;
import com.norronor.fanli.config.NetApiConfig;

import java.util.Map;

/*
 * 验证码、登录、注册请求；请求以 activity 为 tag，结果用 bizSucc 判断，失败时提示 errMsg
 * */
public class NetApi {
    /**
     * Used as tag and toast context only by getCodeByGet; the other two requests take their
     * activity as a parameter.
     */
    private Activity mActivity;

    public NetApi(Activity activity) {
        mActivity = activity;
    }

    //获取短信验证码
    public void getCodeByGet(String phone) {
        OkGo.<String>get(NetApiConfig.getCode)
                .tag(mActivity)
                .params("cell", phone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.logI("QQ", "验证码:" + response.body());
                        JSONObject json = JSON.parseObject(response.body());
                        // getBooleanValue reads a missing bizSucc as false, so such a reply takes
                        // the errMsg branch.
                        ToastUtils.toastShort(mActivity, json.getBooleanValue("bizSucc") ? "验证码已发送" : json.getString("errMsg"));
                    }
                });
    }

    //登录：成功后保存 userId，进入主页并关闭登录页
    public void postLogin(LoginBean loginBean, String isSelect, Map loginMap, final Activity activity) {
        PostRequest<String> postRequest = OkGo.<String>post(NetApiConfig.user_Login);
        postRequest.tag(activity).cacheMode(CacheMode.NO_CACHE);
        // Every entry of loginMap becomes a form parameter, with key and value turned to text by
        // String.valueOf, so a null value is sent as the text "null".
        for (Object key : loginMap.keySet()) {
            postRequest.params(String.valueOf(key), String.valueOf(loginMap.get(key)));
        }
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.logI("QQ", "登录:" + response.body());
                JSONObject json = JSON.parseObject(response.body());
                if (json.getBooleanValue("bizSucc")) {
                    // The id is committed before MainActivity starts, and finish() then takes the
                    // login screen off the back stack.
                    Sp_UserIdUtil.sp_saveUserId(activity, json.getString("userId"));
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                } else {
                    ToastUtils.toastShort(activity, json.getString("errMsg"));
                }
            }
        });
    }

    //注册
    public void userRegisterByPost(final Activity activity, UserRegisterInfoBean bean) {
        PostRequest<String> postRequest = OkGo.<String>post(NetApiConfig.userRegister);
        // retryCount(3) lets OkGo repeat a failed register call up to three more times.
        postRequest.tag(activity).cacheMode(CacheMode.NO_CACHE).retryCount(3);
        postRequest.params("cell", bean.getUserPhone());
        postRequest.params("loginPwd", bean.getUserPassWd());
        postRequest.params("checkCode", bean.getUserCheckCode());
        // The invite code goes out under the form name pollCode.
        postRequest.params("pollCode", bean.getUserIniteCode());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject json = JSON.parseObject(response.body());
                if (json.getBooleanValue("bizSucc")) {
                    ToastUtils.toastShort(activity, "注册成功");
                    activity.finish();
                } else {
                    ToastUtils.toastShort(activity, json.getString("errMsg"));
                }
            }
        });
    }
}
