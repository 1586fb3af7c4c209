/*
 * Shows the static product introduction layout and sets the title text to "产品介绍"; there is no
 * other behaviour.
 */
package com.norronor.fanli.activity.user;

import android.os.Bundle;

import com.norronor.fanli.R;
import com.norronor.fanli.base.BaseActivity;

/**
 * 产品介绍
 */
public class UserProductIntroduceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_product_introduce);
        mTitle.setText("产品介绍");
    }
}
