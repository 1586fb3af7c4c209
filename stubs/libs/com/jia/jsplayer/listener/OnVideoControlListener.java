// Stand-in for JsPlayer (com.jia.jsplayer): the player's control bar reports its buttons here.
package com.jia.jsplayer.listener;

public interface OnVideoControlListener {
    void onStartPlay();

    void onBack();

    void onFullScreen();

    void onRetry(int errorStatus);
}
