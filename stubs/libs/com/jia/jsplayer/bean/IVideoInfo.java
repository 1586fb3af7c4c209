// Stand-in for JsPlayer (com.jia.jsplayer): a video to play.
package com.jia.jsplayer.bean;

import java.io.Serializable;

public interface IVideoInfo extends Serializable {
    String getVideoTitle();

    String getVideoPath();
}
