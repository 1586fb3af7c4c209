/*
 * Plays one new-user guide video chosen on the guide list. initData reads the bean passed under
 * "userGuideBean" and either shows the empty-page text or gives the title and URL to the JsPlayer.
 * initListener connects the player's play, back and full-screen controls. The lifecycle methods
 * start the player on resume, stop it on stop and destroy it last. Back presses and configuration
 * changes switch between portrait and full-screen landscape.
 */
package com.norronor.fanli.activity.user;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jia.jsplayer.listener.OnVideoControlListener;
import com.jia.jsplayer.utils.DisplayUtils;
import com.jia.jsplayer.video.JsPlayer;
import com.norronor.fanli.R;
import com.norronor.fanli.bean.UserNewUserGuideBean;
import com.norronor.fanli.bean.VideoInfo;

/**
 * 新手引导视频播放页
 */
public class UserNewUserGuideItemActivity extends Activity {

    private JsPlayer jsPlayer;//JsPlayer播放器
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private UserNewUserGuideBean userGuideBean = new UserNewUserGuideBean();
    private String Title = null;
    private String path = "_";
    private TextView empty_pager_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BindView());
        initView();
        initData();
        initListener();

    }

    protected void initView() {
        jsPlayer = (JsPlayer) findViewById(R.id.jsPlayer);
        empty_pager_tv = (TextView)findViewById(R.id.empty_pager_tv);
    }

    protected void initData() {
        // Both the extras and the bean must be present, as they are when the screen is opened from
        // the guide list's item click.
        userGuideBean = (UserNewUserGuideBean) getIntent().getExtras().getSerializable("userGuideBean");

        Title = userGuideBean.getVideoName();
        path = userGuideBean.getVideoUrl();
        // A video URL of exactly "_" shows the empty-page text, and no path is set on the player.
        if (path.equals("_")){
            empty_pager_tv.setVisibility(View.VISIBLE);
        }else {
            empty_pager_tv.setVisibility(View.GONE);
            jsPlayer.setPath(new VideoInfo(Title,path));
        }
    }

    protected void initListener() {

        jsPlayer.setOnVideoControlListener(new OnVideoControlListener() {
            @Override
            public void onStartPlay() {
                jsPlayer.startPlay();
            }

            @Override
            public void onBack() {
                UserNewUserGuideItemActivity.this.finish();
            }

            @Override
            public void onFullScreen() {
                DisplayUtils.toggleScreenOrientation(UserNewUserGuideItemActivity.this);
            }

            @Override
            public void onRetry(int bufferSpeed) {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        jsPlayer.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the page returns to the foreground, including the first showing after
        // onCreate, so startPlay is called without a tap.
        jsPlayer.startPlay();
    }

    //重写返回事件,判断当前屏幕方向
    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait unless the player's lock is on, in which case
        // back does nothing; only in portrait does it close the page.
        if (!DisplayUtils.isPortrait(this)) {
            if (jsPlayer.isLock()) {
                //横屏 屏幕锁开启 不做操作
            } else {
                //横屏 屏幕锁关闭 回到竖屏
                DisplayUtils.toggleScreenOrientation(this);
            }
        } else {
            //竖屏关闭当前播放页面
            super.onBackPressed();
        }

    }

    //监听屏幕旋转,进行沉浸式状态栏适配
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape adds the full-screen window flag and portrait clears it, so the status bar is
        // hidden only while the video fills the screen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏 清除flag非全屏阶段
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏 添加flag全屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onDestroy() {
        // The field media player is stopped and released only while it is playing; jsPlayer is
        // destroyed after super.onDestroy.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            //是否播放
            mediaPlayer.stop();    //停止播放
            mediaPlayer.release();    //释放资源
            mediaPlayer = null;
        }
        super.onDestroy();
        jsPlayer.onDestroy();
    }

    public int BindView() {
        return R.layout.activity_newperson_guide_video_player;
    }
}
