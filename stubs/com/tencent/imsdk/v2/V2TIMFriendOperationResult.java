// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): the outcome of a friend operation for one user.
package com.tencent.imsdk.v2;

public class V2TIMFriendOperationResult {
    private String userID;
    private int resultCode;

    V2TIMFriendOperationResult(String userID, int resultCode) {
        this.userID = userID;
        this.resultCode = resultCode;
    }

    public String getUserID() {
        return userID;
    }

    /** 0 成功 */
    public int getResultCode() {
        return resultCode;
    }
}
