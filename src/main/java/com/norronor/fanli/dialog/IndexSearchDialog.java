/*
 * Shows a centered dialog titled with a search term, plus buttons that each open SearchActivity
 * for one channel. The constructor stores the term, inflates and wires the views, then sizes the
 * window. Every click first dismisses the dialog; a channel button then starts SearchActivity with
 * the channel name and the stored term as extras.
 */
package com.norronor.fanli.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.fanli.R;
import com.norronor.fanli.activity.commactivity.SearchActivity;

public class IndexSearchDialog extends Dialog implements View.OnClickListener {
    private TextView goods_title_tv;
    private Button taobao_btn;
    private ImageView dialog_jd_iv;
    private ImageView dialog_pinduoduo_iv;
    private ImageView dialog_cancel_iv;
    /**
     * Kept as an Activity, not a plain Context, because it is used both to read the display size
     * and to start SearchActivity.
     */
    private Activity mContext;
    private String searchName="";
    public IndexSearchDialog(Activity context,String search) {
        super(context, R.style.IndexSearchDialog);
        mContext = context;
        // Must be set before setContentView, since initView copies it into the title text during
        // inflation.
        searchName = search;
        setContentView(bindView(context));
        Window dialogWindow = getWindow();
        Display d = context.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Width is 80% of the display width, truncated, e.g. 1080 px gives 864 px; the height
        // comes from the dialog style.
        params.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);
    }

    private View bindView(Context context) {
        View view = View.inflate(context, R.layout.dialog_index_search, null);
        initView(view);
        return view;
    }


    private void initView(View view) {
        goods_title_tv = (TextView) view.findViewById(R.id.goods_title_tv);
        taobao_btn = (Button) view.findViewById(R.id.taobao_btn);
        dialog_jd_iv = (ImageView) view.findViewById(R.id.dialog_jd_iv);
        dialog_pinduoduo_iv = (ImageView) view.findViewById(R.id.dialog_pinduoduo_iv);
        dialog_cancel_iv = (ImageView) view.findViewById(R.id.dialog_cancel_iv);
        goods_title_tv.setText(searchName);
        taobao_btn.setOnClickListener(this);
        dialog_jd_iv.setOnClickListener(this);
        dialog_pinduoduo_iv.setOnClickListener(this);
        dialog_cancel_iv.setOnClickListener(this);
    }
    /**
     * Changes only the term sent by the next channel click; the title text set in initView keeps
     * the old term.
     */
    public void setSearchName(String sName){
        this.searchName=sName;
    }


    @Override
    public void onClick(View v) {
        // Runs for every view, so the cancel image needs no case of its own and falls to default.
        dismiss();
        switch (v.getId()){
            case R.id.taobao_btn:
                toSearchActivity("taobao");
                break;
            case R.id.dialog_jd_iv://京东
                toSearchActivity("jd");
                break;
            case R.id.dialog_pinduoduo_iv://拼多多
                toSearchActivity("pinduoduo");
                break;
            default:
                break;
        }
    }
    private void toSearchActivity(String name){
        // Any exception from building or starting the Intent is caught and dropped, so the click
        // then only closes the dialog.
        try {
            Intent mIntent = new Intent(mContext, SearchActivity.class);
            mIntent.putExtra("channelName",name);
            mIntent.putExtra("searchName",searchName);
            mContext.startActivity(mIntent);
        }catch (Exception e){

        }
    }
}
