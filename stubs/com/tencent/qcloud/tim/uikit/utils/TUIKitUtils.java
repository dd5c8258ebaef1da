// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.utils): version comparison.
package com.tencent.qcloud.tim.uikit.utils;

import android.text.TextUtils;

public class TUIKitUtils {

    /**
     * 比较两个版本号（如 5.1.62 与 5.0.1），按段比较数字
     *
     * @return 大于0：version1 较新；0：相同；小于0：version2 较新
     */
    public static int compareVersion(String version1, String version2) {
        if (TextUtils.equals(version1, version2)) {
            return 0;
        }
        String[] v1 = version1 == null ? new String[0] : version1.split("\\.");
        String[] v2 = version2 == null ? new String[0] : version2.split("\\.");
        int n = Math.max(v1.length, v2.length);
        for (int i = 0; i < n; i++) {
            int a = i < v1.length ? parse(v1[i]) : 0;
            int b = i < v2.length ? parse(v2[i]) : 0;
            if (a != b) {
                return a - b;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
