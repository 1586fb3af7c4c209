/*
 * Screen for the full balance detail list; it only sets its layout on creation.
 */
package com.norronor.fanli.activity.user;

import android.os.Bundle;

import com.norronor.fanli.R;
import com.norronor.fanli.base.BaseActivity;

/**
 * 余额全部详情列表
 */
public class UserYu_E_DetailListActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_yu_e_detail_list);
    }
}
