/*
 * First registration step: reads an invitation code and, if it is non-empty after trimming, opens
 * UserRegisterTwoActivity with it under the extra key "visite_code", then closes itself.
 */
package com.norronor.fanli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norronor.fanli.R;
import com.norronor.fanli.base.BaseActivity;

public class UserRegisterOneActivity extends BaseActivity {

    private EditText register_input_visite_ma_et;
    private Button register_next_btn;
    private TextView register_bottom_one_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register_one);

        // Only initView and initEvent are called; initView runs first because the listeners
        // dereference the views it assigns.
        initView();
        initEvent();

    }

    @Override
    public void initView() {
        // Views are looked up with findViewById directly instead of BaseActivity's findView.
        register_input_visite_ma_et = (EditText)findViewById(R.id.register_input_visite_ma_et);
        register_next_btn = (Button) findViewById(R.id.register_next_btn);
        register_bottom_one_tv = (TextView) findViewById(R.id.register_bottom_one_tv);

        //设置标题
        mTitle.setText("注册");
    }

    @Override
    public void initEvent() {
        register_next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击事件
                //获取到本次用户输入的邀请码
                String input_visite_ma = register_input_visite_ma_et.getText().toString().trim();
                //传递给下个页面（注册页面2号）使用
                //判断，不为空则跳转页面，为空则提示对应消息
                if (!input_visite_ma.isEmpty()){
                    //点击之后做页面跳转
                    //在从A页面准备去B页面的时刻创建意图，并设置需要传递信息所对应的key和值等
                    Intent intent = new Intent(UserRegisterOneActivity.this, UserRegisterTwoActivity.class);
                    // The key "visite_code" must match the one UserRegisterTwoActivity.initData
                    // reads. A mismatch would leave that screen with a null code.
                    intent.putExtra("visite_code",input_visite_ma);
                    //正式进行页面跳转
                    startActivity(intent);
                    //跳转之后关闭当前页面
                    finish();
                }else {
                    // An empty code (after trimming) only shows a toast, and the page stays open.
                    Toast.makeText(UserRegisterOneActivity.this, "请输入邀请码..！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //< 直接返回上一页
        register_bottom_one_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
