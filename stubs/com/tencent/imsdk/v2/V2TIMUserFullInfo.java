// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): a user's profile, kept in memory by V2TIMManager.
package com.tencent.imsdk.v2;

import java.util.HashMap;

public class V2TIMUserFullInfo {
    private String userID;
    /**
     * Always empty here; the SDK has setters.
     */
    private String nickName = "";
    private String faceUrl = "";
    private final HashMap<String, byte[]> customInfo = new HashMap<>();

    V2TIMUserFullInfo(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** 自定义资料（comName、postName ...） */
    public HashMap<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}
