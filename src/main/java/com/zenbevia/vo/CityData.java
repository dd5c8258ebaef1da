/*
 * Reads the remavo.json asset as UTF-8 text and parses it with TaskUtils' shared Gson instance
 * into a list of ReformVo.
 */
package com.zenbevia.vo;

import android.content.Context;
import android.content.res.AssetManager;

import com.zenbevia.logic.TaskUtils;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CityData {

    public  static List<ReformVo> getRemavoList(Context ctx) {
        List<ReformVo> citylist = null;
        try {
            StringBuilder sb = new StringBuilder();
            AssetManager am = ctx.getAssets();
            InputStream open = am.open("remavo.json");
            // The buffer is sized from available(), and the loop appends whatever each read
            // returns until end of stream.
            byte[] mByte = new byte[open.available()];
            int len = -1;
            while ((len = open.read(mByte)) != -1) {
                sb.append(new String(mByte, 0, len, "utf-8"));
            }
            open.close();
            citylist = TaskUtils.gson.fromJson(sb.toString(),
                    new TypeToken<List<ReformVo>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An exception and a null parse result (Gson returns null for empty input) both end here,
        // so callers get an empty list and never null.
        if (null == citylist) {
            citylist = new ArrayList<ReformVo>();
        }
        return citylist;
    }
}
