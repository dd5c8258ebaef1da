// Stand-in for Umeng push (com.umeng.message): UTrack, the message statistics; records the clicked message ids.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class UTrack {

    private static UTrack instance;

    private final List<String> clickedMsgIds = new ArrayList<>();

    private UTrack() {
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    /**
     * Only kept in memory here; Umeng reports the click to its statistics servers.
     */
    public synchronized void trackMsgClick(UMessage msg) {
        clickedMsgIds.add(msg.msg_id);
    }

    public synchronized List<String> getClickedMsgIds() {
        return new ArrayList<>(clickedMsgIds);
    }
}
