/*
 * Base for screens. setContentView wraps each child layout in a shared frame holding a toolbar and
 * a SmartRefreshLayout, and exposes those views to subclasses through protected fields. Refresh
 * and load-more gestures call the empty loadRefresh and loadMore hooks and close their animation
 * at once; the layout starts in pure scroll mode. It also offers a reused loading dialog, a back
 * button that finishes, a right-text hook, and keyboard hiding when a touch falls outside chosen
 * views while a listed input has focus.
 */
package com.norronor.fanli.base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.fanli.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * 公共Activity：子布局放在 公共toolbar + SmartRefreshLayout 之下；
 * initView/initData/initEvent 由子类自己调用。
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private View toolbar_rl;
    protected ImageView back_iv;
    protected TextView mTitle, mRight;
    protected SmartRefreshLayout mbaseSrl;
    protected PromptDialog promptDialog;
    protected int pageNo = 1;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        promptDialog = new PromptDialog(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The child layout is not the root: base_activity_layout is set first and layoutResID is
        // inflated into base_content, so mTitle and the other fields are non-null only after this
        // call.
        super.setContentView(R.layout.base_activity_layout);
        toolbar_rl = findViewById(R.id.toolbar_rl);
        back_iv = findViewById(R.id.back_iv);
        mTitle = findViewById(R.id.toolbar_title_tv);
        mRight = findViewById(R.id.toolbar_right_tv);
        mbaseSrl = findViewById(R.id.base_srl);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.base_content), true);
        back_iv.setOnClickListener(this);
        mRight.setOnClickListener(this);
        mbaseSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadRefresh();
                // The spinner closes as soon as loadRefresh returns, whether or not the work it
                // started is done; the same holds for loadMore.
                mbaseSrl.finishRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
                mbaseSrl.finishLoadMore();
            }
        });
        //默认纯滚动模式，子类需要刷新时自己打开
        mbaseSrl.setEnablePureScrollMode(true);
    }

    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initEvent() {
    }

    protected void loadRefresh() {
    }

    protected void loadMore() {
    }

    /** 右侧文字按钮点击 */
    public void mToolBarRightEvent() {
    }

    public boolean isSupportSwipeBack() {
        return true;
    }

    /** 隐藏 公共toolbar */
    public void hideToolbar(boolean hide) {
        toolbar_rl.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /** 白色toolbar，深色文字 */
    public void setWhiteToolbar() {
        toolbar_rl.setBackgroundColor(Color.WHITE);
        mTitle.setTextColor(0xFF333333);
        mRight.setTextColor(0xFF333333);
        back_iv.setColorFilter(0xFF333333);
    }

    public void startProgressDialog() {
        showLoading("加载中...");
    }

    public void stopProgressDialog() {
        dismissLoading();
    }

    public void showLoading(String msg) {
        // One dialog is created on first use and then reused; later calls only change its message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** 需要处理软键盘的输入框id */
    public int[] hideSoftByEditViewIds() {
        // The default of null switches keyboard hiding off in dispatchTouchEvent.
        return null;
    }

    /** 点击这些View时不隐藏软键盘 */
    public View[] filterViewByIds() {
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int[] ids = hideSoftByEditViewIds();
        View focus = getCurrentFocus();
        // Only ACTION_DOWN is checked. Example: with ids holding the focused field's id, a tap
        // outside every view from filterViewByIds hides the keyboard and clears focus, while a tap
        // inside one of them leaves both alone. The event is passed on in every case.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ids != null && focus != null && !isTouchIn(filterViewByIds(), ev)) {
            for (int id : ids) {
                if (focus.getId() == id) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    focus.clearFocus();
                    break;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchIn(View[] views, MotionEvent ev) {
        if (views != null) {
            int[] l = new int[2];
            for (View v : views) {
                if (v == null) continue;
                // l holds the view's top-left corner on screen; a view at (100,200) sized 50x40
                // catches x from 100 up to, but not including, 150, and y from 200 up to, but not
                // including, 240.
                v.getLocationOnScreen(l);
                if (ev.getRawX() >= l[0] && ev.getRawX() < l[0] + v.getWidth() && ev.getRawY() >= l[1] && ev.getRawY() < l[1] + v.getHeight()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference, so a subclass that overrides onClick should call super
        // to keep the back and right-text buttons working.
        if (v == back_iv) {
            finish();
        } else if (v == mRight) {
            mToolBarRightEvent();
        }
    }
}
