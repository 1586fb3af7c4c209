/*
 * Defers loading until the fragment has a view, is marked visible and is not hidden.
 * onViewCreated, setUserVisibleHint and onHiddenChanged all funnel into tryLazyLoad, and the
 * loaded flag stops onLazyLoad from running twice for the same view.
 */
package com.norronor.fanli.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载Fragment：视图已创建且对用户可见(ViewPager的setUserVisibleHint，或show/hide)时调用一次onLazyLoad，
 * 视图重建后再加载一次。
 */
public abstract class BaseLazyLoadFragment extends Fragment implements View.OnClickListener {
    protected Activity mContext;
    private boolean loaded;

    public abstract View initView(LayoutInflater inflater, ViewGroup container);

    public abstract void onLazyLoad();

    public void initEvent() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity; any other Context fails this cast.
        mContext = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initView(inflater, container);
        initEvent();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resetting for each new view lets a rebuilt view load again; it must come before
        // tryLazyLoad.
        loaded = false;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        // Example: a page that has a view but a false hint waits; a later setUserVisibleHint(true)
        // passes all four checks and loads, and any further call is stopped by loaded.
        if (!loaded && getView() != null && getUserVisibleHint() && !isHidden()) {
            loaded = true;
            onLazyLoad();
        }
    }

    protected <T extends View> T findView(View root, int id) {
        return root.findViewById(id);
    }
}
