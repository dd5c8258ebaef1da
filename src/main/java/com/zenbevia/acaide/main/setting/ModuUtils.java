/*
 * Holds static lookup tables for the app's module tiles, where each set of parallel arrays pairs a
 * display label, a drawable resource and a string key by index. getImgId turns a key into an icon
 * and getHansMap turns a key into a colour resource. Callers read the public arrays directly, so
 * adding a module means extending the label, image and key arrays of one set at the same index.
 */
package com.zenbevia.acaide.main.setting;

import com.zenbevia.gk.R;

import java.util.HashMap;
import java.util.Map;

public class ModuUtils {
    public static String[] groups = {"基本项目", "重点患者", "重点部门", "中医感控", "区域服务"};
    /**
     * modueStr, modueImg and keys each hold 13 entries aligned by index, e.g. index 0 gives label
     * 管理报告, drawable glbg and key GLBG.
     */
    public static String[] modueStr = {"管理报告", "督导本", "手卫生", "传染病防控", "等级评审", "手卫生消耗品"
            , "全院督导", "现场操作考核", "职业安全健康", "医废管理", "环境安全", "质量督查", "环境物表"};

    public static int[] modueImg = {R.drawable.glbg, R.drawable.bqdd, R.drawable.shouws, R.drawable.xingfy, R.drawable.deng_ps, R.drawable.xiaohaoliang, R.drawable.qydd,
            R.drawable.xcczkh, R.drawable.zyfh, R.drawable.yfgl, R.drawable.hjws, R.drawable.quality_control, R.drawable.hjwb};
    /**
     * ZLXC sits at index 11 here, so getImgId("ZLXC") returns R.drawable.quality_control even
     * though the same key also appears as keys5.
     */
    public static String[] keys = {"GLBG", "WS", "WHOHH", "XGFY", "DJPS", "WHC", "WHS", "OE", "OP", "MWM", "EH", "ZLXC","HJWB"};


    public static String[] modueStr2 = {"器械相关感染","手术部位感染","耐药菌感染"};
    public static int[] modueImg2 = {R.drawable.dggk,R.drawable.ssbwgk,R.drawable.nygk};
    public static String[] keys2 = {"CRIC","SSIPAC","PACODRBI"};

    /**
     * Ten labels, ten drawables and ten keys, aligned by index like the first set.
     */
    public static String[] modueStr3 = {"手术室","内镜中心","重症监护室","新生儿科","产房","消毒供应中心","介入导管室","血液净化中心","口腔科" , "医技部"};
    public static int[] modueImg3 = {R.drawable.sss,R.drawable.njzx,R.drawable.zzjhs,R.drawable.xsek,R.drawable.cfang,R.drawable.xdgys,R.drawable.jrdgs,R.drawable.xyjhzx,R.drawable.kqk,R.drawable.jyk};
    public static String[] keys3 = {"OROOM","EC","ICU","NE","DR","CSSD","ICR","BPC","DOS","CL"};

    public static String[] modueStr4 = {"中医感控"};
    public static int[] modueImg4 = {R.drawable.zydd};
    public static String[] keys4 = {"TCMS"};

    /**
     * keys5 and modueStr5 are single strings, not arrays, and getImgId never searches keys5.
     */
    public static String keys5 = "ZLXC";
    public static String modueStr5 = "质量巡查";

    public static String[] modueStr6 = {"区域感控"};
    public static int[] modueImg6= {R.drawable.iv_accused_of};
    public static String[] keys6 = {"QYZK"};

    /**
     * Builds a fresh HashMap on every call. Keys with no put here, such as GLBG, WHC, ZLXC or
     * QYZK, return null from get, so callers must check before unboxing.
     */
    public static Map getHansMap() {
        Map<String, Integer> hasMap = new HashMap<>();
        hasMap.put("WS", R.color.toplay_color);
        hasMap.put("WHOHH", R.color.color_44c5ee);
        hasMap.put("DJPS", R.color.color_f66c7d);
        hasMap.put("XGFY", R.color.top_color);
        hasMap.put("OE", R.color.color_f66c7d);
        hasMap.put("WHS", R.color.color_f66c7d);
        hasMap.put("OP", R.color.color_fcb955);
        hasMap.put("MWM", R.color.color_a38892);
        hasMap.put("EH", R.color.color_4cc068);
        hasMap.put("CL", R.color.color_4cc068);

        hasMap.put("CRIC", R.color.color_7a97a4);
        hasMap.put("SSIPAC", R.color.color_44c5ee);
        hasMap.put("PACODRBI", R.color.color_f66c7d);

        hasMap.put("TCMS", R.color.color_a38892);

        hasMap.put("OROOM", R.color.color_3daeec);
        hasMap.put("EC", R.color.color_a38892);
        hasMap.put("ICU", R.color.color_f66c7d);
        hasMap.put("NE", R.color.color_4cc068);
        hasMap.put("DR", R.color.color_fcb955);
        hasMap.put("CSSD", R.color.color_a38892);
        hasMap.put("ICR", R.color.color_f66c7d);
        hasMap.put("BPC", R.color.color_f66c7d);
        hasMap.put("DOS", R.color.color_44c5ee);

        hasMap.put("HJWB", R.color.color_42AFE1);

        return hasMap;
    }


    /**
     * Searches keys, keys2, keys3, keys4, then keys6 and returns the image at the first matching
     * index. For "ICU", the first two arrays miss and keys3 matches at index 2, giving
     * R.drawable.zzjhs. A null key throws NullPointerException.
     */
    public static int getImgId(String key) {
        for (int i = 0; i < keys.length; i++) {
            if (key.equals(keys[i])) {
                return modueImg[i];
            }
        }
        for(int i = 0;i < keys2.length;i++){
            if(key.equals(keys2[i]))
                return modueImg2[i];
        }
        for(int i = 0;i < keys3.length;i++){
            if(key.equals(keys3[i]))
                return modueImg3[i];
        }
        for(int i = 0;i < keys4.length;i++){
            if(key.equals(keys4[i]))
                return modueImg4[i];
        }

        for(int i = 0;i < keys6.length;i++){
            if(key.equals(keys6[i]))
                return modueImg6[i];
        }
        // 0 is returned when no array contains the key; Android never assigns 0 as a resource id.
        return 0;
    }
}
