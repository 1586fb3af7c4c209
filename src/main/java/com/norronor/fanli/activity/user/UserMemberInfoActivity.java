/*
 * Shows the member-info layout and nothing else; it reads no data and sets up no views or
 * listeners.
 */
package com.norronor.fanli.activity.user;

import android.os.Bundle;

import com.norronor.fanli.R;
import com.norronor.fanli.base.BaseActivity;

/**
 * 用户个人信息
 */
public class UserMemberInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_member_layout);
    }
}
