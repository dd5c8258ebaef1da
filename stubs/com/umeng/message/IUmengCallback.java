// Stand-in for Umeng push (com.umeng.message): IUmengCallback, the answer of PushAgent.enable/disable.
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String errCode, String errDesc);
}
