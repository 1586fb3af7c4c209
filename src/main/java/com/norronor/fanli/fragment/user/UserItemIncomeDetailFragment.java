/*
 * A fragment whose view is the item layout returned by BindView; initView and loadData are empty,
 * so it fetches and shows no data.
 */
package com.norronor.fanli.fragment.user;

import com.norronor.fanli.R;
import com.norronor.fanli.base.MyBaseFragment;

/**
 * 功能:Item的Fragment
 */

public class UserItemIncomeDetailFragment extends MyBaseFragment {
    @Override
    public int BindView() {
        return R.layout.activity_user_income_rlv_item_one;
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {
    }


}
