// Stand-in for PictureSelector 2.x (com.luck.picture.lib, the app's build of it): PlayVo, one play address of an
// uploaded video (Aliyun VOD playList item) as the server's attachment JSON carries it.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class PlayVo implements Serializable {

    private String playURL;
    /** 秒 */
    private double duration;

    public String getPlayURL() {
        return playURL;
    }

    public double getDuration() {
        return duration;
    }
}
