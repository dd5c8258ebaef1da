/*
 * Wraps one shared preferences file with typed save and get helpers. The file is opened lazily
 * from whichever Context arrives first, then cached in a static field that every later call
 * reuses. Each save commits synchronously, so the value is on disk when the method returns.
 * clearCacheById treats a stored string as a JSON object and removes one key from it, reading and
 * writing through getString and saveString.
 */
package com.zenbevia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class SharedPreferencesUtil {
    /**
     * Shared by every method and set only on the first call, so any Context passed after that is
     * ignored.
     */
    private static SharedPreferences prefs;
    private static String SP_NAME = "qygk";

    public static void saveString(Context pContext, String pKey, String pValue) {
        if (prefs == null)
            prefs = pContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // commit() writes synchronously and returns a success flag, which is discarded here.
        prefs.edit().putString(pKey, pValue).commit();
    }

    public static String getString(Context pContext, String pKey,
                                   String defaultValue) {
        if (prefs == null)
            prefs = pContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        // Returns defaultValue when the key is absent.
        return prefs.getString(pKey, defaultValue);
    }

    public static void saveInt(Context pContext, String pKey, int pValue) {
        if (prefs == null)
            prefs = pContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(pKey, pValue).commit();
    }

    public static int getInt(Context pContext, String pKey, int defaultValue) {
        if (prefs == null)
            prefs = pContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        return prefs.getInt(pKey, defaultValue);
    }


    public static void saveBoolean(Context pContext, String pKey,
                                   boolean pValue) {
        if (prefs == null)
            prefs = pContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(pKey, pValue).commit();
    }

    public static boolean getBoolean(Context pContext, String pKey,
                                     boolean defaultValue) {
        if (prefs == null)
            prefs = pContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(pKey, defaultValue);
    }

    public static void cleanData(Context pContext, String key) {
        if (prefs == null)
            prefs = pContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        // Stores an empty string rather than removing the key, so getString then returns ""
        // instead of the caller's default.
        prefs.edit().putString(key, "").commit();

    }

    /**
     * 清除某条缓存
     */
    public static void clearCacheById(Context pContext,String id,String spId){
        try {
            // A missing entry reads as "{}", which gives an empty object. If the stored text is
            // not a JSON object, the constructor throws, the catch prints the error and nothing is
            // saved.
            JSONObject jsonObject=new JSONObject(getString(pContext,spId,"{}"));
            // Removing an absent id changes nothing, so the same JSON is written back.
            jsonObject.remove(id);
            saveString(pContext,spId,jsonObject.toString());

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
