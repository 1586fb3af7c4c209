/*
 * First registration step. It collects an invitation code and, if the code is non-blank after
 * trimming, passes it to the second step as the "visite_code" extra. Otherwise a toast asks for
 * the code. onCreate runs initView, then initData to set the toolbar title, then initEvent to wire
 * the back, next and go-to-login clicks.
 */
package com.norronor.fanli.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norronor.fanli.R;
import com.norronor.fanli.activity.UserLoginActivity;
import com.norronor.fanli.base.BaseActivity;

public class UserRegisterOneActivity extends BaseActivity {
    private ImageView user_toolbar_goback_iv;
    private TextView user_toolbar_center_tv;
    private EditText register_input_visite_ma_et;
    private Button register_next_btn;
    private TextView register_bottom_one_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register_one);
        // The order matters because initData and initEvent use the view fields that initView
        // fills. Calling either one first would throw a NullPointerException.
        initView();
        initData();
        initEvent();

    }

    @Override
    public void initView() {
        user_toolbar_goback_iv = (ImageView) findViewById(R.id.user_toolbar_goback_iv);
        user_toolbar_center_tv = (TextView) findViewById(R.id.user_toolbar_center_tv);
        register_input_visite_ma_et = (EditText) findViewById(R.id.register_input_visite_ma_et);
        register_next_btn = (Button) findViewById(R.id.register_next_btn);
        register_bottom_one_tv = (TextView) findViewById(R.id.register_bottom_one_tv);
    }

    @Override
    public void initData() {
        user_toolbar_center_tv.setText("注册");
    }

    @Override
    public void initEvent() {
        user_toolbar_goback_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        register_next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming turns input such as "   " into "", so whitespace-only input is rejected
                // just like empty input.
                String inviteCodes = register_input_visite_ma_et.getText().toString().trim();
                if (!inviteCodes.isEmpty()) {
                    Log.i("QQ","邀请码："+inviteCodes);
                    Intent intent = new Intent(UserRegisterOneActivity.this, UserRegisterTwoActivity.class);
                    // This key must match the name UserRegisterTwoActivity reads with
                    // getStringExtra("visite_code").
                    intent.putExtra("visite_code",inviteCodes);
                    startActivity(intent);
                } else {
                    Toast.makeText(UserRegisterOneActivity.this, "请输入邀请码..！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        register_bottom_one_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login screen is started on top without finishing this activity, so pressing
                // back returns here.
                Intent intent = new Intent(UserRegisterOneActivity.this,UserLoginActivity.class);
                startActivity(intent);
            }
        });
    }
}
