// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.utils): the kit's constants and text helpers.
package com.tencent.qcloud.tim.uikit.utils;

public class TUIKitConstants {

    /** 把名字转成可放进 Html.fromHtml 的文字（转义 html 字符，加引号） */
    public static String covert2HTMLString(String original) {
        if (original == null) {
            original = "";
        }
        String escaped = original.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
        return "\"<font color=\"#5B6B92\">" + escaped + "</font>\"";
    }
}
