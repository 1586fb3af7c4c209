/*
 * Hands a title and a path to the player through IVideoInfo; both are set only in the constructor
 * and have no setters.
 */
package com.norronor.fanli.bean;

import com.jia.jsplayer.bean.IVideoInfo;

/**
 * 新手引导视频：标题和地址
 */
public class VideoInfo implements IVideoInfo {
    private String videoTitle, videoPath;

    public VideoInfo(String videoTitle, String videoPath) {
        this.videoTitle = videoTitle;
        this.videoPath = videoPath;
    }

    @Override
    public String getVideoTitle() {
        return videoTitle;
    }

    @Override
    public String getVideoPath() {
        return videoPath;
    }
}
