/*
 * Shows a grid of user-menu entries and opens a screen for the tapped one. On a tap, the Type
 * given at construction picks one of two name arrays, and the name at the tapped position is built
 * into a full activity class name that is started by reflection. The membership-registration entry
 * instead sends a query request and, if the user is not yet registered, a second request whose
 * returned path is opened with a VIEW intent. Login is judged by the user id read from storage,
 * where "_" means no user.
 */
package com.norronor.fanli.adapter;

import com.norronor.fanli.config.NetApiConfig;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.fanli.R;
import com.norronor.fanli.bean.FUserRlvBean;
import com.norronor.fanli.utils.common.LogUtils;
import com.norronor.fanli.utils.common.Sp_UserIdUtil;
import com.norronor.fanli.utils.common.ToastUtils;
import com.norronor.fanli.utils.picture.LoadImageUtils;

import java.util.List;

public class FUserRVAdapter extends RecyclerView.Adapter<FUserRVAdapter.MyHolder> {

    private List<FUserRlvBean> userRlvBeans;
    private FUserRlvBean viewBean;
    /**
     * Read once in the constructor, then read again before each network call.
     */
    private String userId=null;

    /**
     * Entry names for Type 1. Position n maps to "User" + name + "Activity" in the activity.user
     * package, so a Type 1 list must have no more items than this array.
     */
    private String []rlNameUrl1={"InCome","OrderForm","JPOrderForm","Invite","Team"};
    /**
     * Entry names for any other Type. The same position rule and length limit apply, here seven
     * names.
     */
    private String []rlNameUrl2={"NewUserGuide","Diolog_PriCustomer","FindOrderForm","BindAliPay","ProductIntroduce","FeedBack","HuiYuanBeiAn"};
    private Activity myContext;
    /**
     * 1 selects rlNameUrl1. Every other value selects rlNameUrl2.
     */
    private int Type;
    public FUserRVAdapter(Activity mContext, List<FUserRlvBean> itemBeen, int Type) {
        this.myContext=mContext;
        this.userRlvBeans=itemBeen;
        userId= Sp_UserIdUtil.sp_getUserId(myContext);
        this.Type=Type;
    }
    @Override
    public int getItemCount() {
        return userRlvBeans.size();
    }

    public void update(){
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public FUserRVAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= View.inflate(myContext, R.layout.fragment_user_rlv_two_item,null);
        return new MyHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the goods_ID put in the bundle on click equals the
        // tapped position.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull final FUserRVAdapter.MyHolder myHolder, final int position) {
       // A shared field that is overwritten on every bind. The click listener below uses position,
       // not this field.
       viewBean=userRlvBeans.get(position);
       myHolder.name_tv.setText(viewBean.getName());
        LoadImageUtils.glideLoadImage(myContext,viewBean.getImg(), R.mipmap.fragment_user_griv_one_item_ic1,myHolder.img_Iv);
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putInt("goods_ID",(int)getItemId(position));//存放当前点击的数据的ID
                if (userId!="_"){//判断是否已经登录
                    String className="";
                    if (Type==1){
                        // For example, Type 1 at position 0 builds
                        // "com.norronor.fanli.activity.user.UserInComeActivity".
                        className="com.norronor.fanli.activity.user.User"+rlNameUrl1[position]+"Activity";
                    }else {
                        className="com.norronor.fanli.activity.user.User"+rlNameUrl2[position]+"Activity";
                    }
                    LogUtils.logI("QQ","位置："+position+"当前类名："+className);

                    try {
                        // This entry does not open a screen directly. It first checks registration
                        // status over the network.
                        if (className.equals("com.norronor.fanli.activity.user.UserHuiYuanBeiAnActivity")){
                            queryBeiAnByNet();
                        }else {
                            Intent intent=new Intent(myContext,Class.forName(className));
                            myContext.startActivity(intent);
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(myContext,"敬请期待！",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(myContext,"未登录..！",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 查询是否已经备案会员
     */
    private void queryBeiAnByNet() {
        // The id is read fresh from storage. If it is "_", no request is sent and nothing is
        // shown.
        userId= Sp_UserIdUtil.sp_getUserId(myContext);
        if (!userId.equals("_")) {
            OkGo.<String>post(NetApiConfig.quryUserIsBeiAn)
                    .params("userId", userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            //请求成功
                            try {
                                JSONObject jsonObject = JSON.parseObject(response.body());
                                // A true bizSucc means the user is already registered, so only a
                                // toast appears. Any other reply starts the registration request.
                                if (jsonObject.getBooleanValue("bizSucc")) {
                                    ToastUtils.toastShort(myContext,"你已经备案啦！");
                                }else {
                                    beiAnByNet();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 获取备案信息
     */
    private void beiAnByNet() {
        userId= Sp_UserIdUtil.sp_getUserId(myContext);
        if (!userId.equals("_")){
            OkGo.<String>post(NetApiConfig.userBeiAn)
                    .params("userId",userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            //请求成功
                            try {
                                JSONObject jsonObject = JSON.parseObject(response.body());
                                if (jsonObject.getBooleanValue("bizSucc")) {
                                    // The path from the reply is opened by any app that handles a
                                    // VIEW intent for that URI.
                                    String path = jsonObject.getString("path");
                                    Intent intent = new Intent();
                                    // NEW_TASK is added to the intent before it is started from
                                    // the stored context.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(path);
                                    intent.setData(content_url);
                                    myContext.startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Holds the icon and label views found once when a row is inflated.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        ImageView img_Iv;
        TextView name_tv;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            img_Iv=itemView.findViewById(R.id.user_rlv_one_item_iv);
            name_tv=itemView.findViewById(R.id.user_rlv_one_item_tv);
        }
    }
}
