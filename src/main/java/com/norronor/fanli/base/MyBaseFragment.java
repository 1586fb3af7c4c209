/*
 * Base fragment that inflates the layout id from BindView into rootView. Once the view exists it
 * calls initView, initEvent and loadData in that order. Subclasses look up views through rootView
 * and can show a shared loading dialog.
 */
package com.norronor.fanli.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 公共Fragment：inflate BindView() 后依次 initView、initEvent、loadData。
 */
public abstract class MyBaseFragment extends Fragment {
    protected Activity mContent, mActivity;
    protected View rootView;
    private ProgressDialog progressDialog;

    public abstract int BindView();

    public abstract void initView();

    public abstract void loadData();

    public void initEvent() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both names point to the same host activity; the cast needs an Activity host.
        mContent = mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        rootView = inflater.inflate(BindView(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initEvent();
        loadData();
    }

    public <T extends View> T findViewById(int id) {
        // Needs rootView, so use it from initView on, not before onCreateView.
        return rootView.findViewById(id);
    }

    protected <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }

    public void startProgressDialog() {
        // Created once with its message set once, then reused.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContent);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show();
    }

    public void stopProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
