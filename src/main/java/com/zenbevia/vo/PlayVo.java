/*
 * Serializable, read-only pair of a playURL string and a float duration.
 */
package com.zenbevia.vo;

import java.io.Serializable;

public class PlayVo implements Serializable {

    private String playURL;
    private float duration;

    public String getPlayURL() {
        return playURL;
    }

    public float getDuration() {
        return duration;
    }
}
