// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.utils): text helpers the app's fork kept here.
package com.tencent.qcloud.tim.uikit.utils;

public class GsonUtils {

    /** 手机号（IM 账号）中间四位打码：138****5678；不是11位手机号时原样返回 */
    public static String Phone(String phone) {
        if (phone != null && phone.matches("1\\d{10}")) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone == null ? "" : phone;
    }
}
