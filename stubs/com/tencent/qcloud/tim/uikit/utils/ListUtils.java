// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.utils): list helpers.
package com.tencent.qcloud.tim.uikit.utils;

import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
