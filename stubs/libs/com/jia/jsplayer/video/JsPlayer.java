// Stand-in for JsPlayer (com.jia.jsplayer): the platform VideoView with a plain control bar (back, title, play/pause
// or retry after an error, full screen, screen lock); the bar's buttons are reported to the OnVideoControlListener.
package com.jia.jsplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.jia.jsplayer.bean.IVideoInfo;
import com.jia.jsplayer.listener.OnVideoControlListener;

public class JsPlayer extends FrameLayout {
    private final VideoView video;
    private final TextView back, title, play, full, lock;
    private OnVideoControlListener listener;
    private IVideoInfo info;
    private boolean locked, error;

    public JsPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0x80000000);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        back = button(bar, "返回", 0);
        title = button(bar, "", 1);
        play = button(bar, "播放", 0);
        full = button(bar, "全屏", 0);
        lock = button(bar, "锁定", 0);
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == lock) {
                    locked = !locked;
                    lock.setText(locked ? "解锁" : "锁定");
                } else if (locked || listener == null) {
                    return;
                } else if (v == back) {
                    listener.onBack();
                } else if (v == full) {
                    listener.onFullScreen();
                } else if (v == play) {
                    if (error) {
                        error = false;
                        if (info != null) video.setVideoPath(info.getVideoPath());
                        listener.onRetry(0);
                    } else if (video.isPlaying()) {
                        video.pause();
                        play.setText("播放");
                    } else {
                        listener.onStartPlay();
                    }
                }
            }
        };
        for (View v : new View[]{back, play, full, lock}) v.setOnClickListener(click);
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                error = true;
                play.setText("重试");
                return true;
            }
        });
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                play.setText("播放");
            }
        });
    }

    private TextView button(LinearLayout bar, String text, float weight) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setTextColor(Color.WHITE);
        t.setSingleLine();
        t.setPadding(24, 24, 24, 24);
        bar.addView(t, new LinearLayout.LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return t;
    }

    public void setPath(IVideoInfo info) {
        this.info = info;
        title.setText(info.getVideoTitle());
        video.setVideoPath(info.getVideoPath());
    }

    public void setOnVideoControlListener(OnVideoControlListener listener) {
        this.listener = listener;
    }

    public void startPlay() {
        if (info == null || error) return;
        video.start();
        play.setText("暂停");
    }

    public void onStop() {
        video.pause();
        play.setText("播放");
    }

    public void onDestroy() {
        video.stopPlayback();
    }

    public boolean isLock() {
        return locked;
    }
}
