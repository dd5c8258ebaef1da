// Stand-in for MMKV (com.tencent.mmkv; the served 1.2.10 needs its native library): MMKV.initialize,
// which makes and returns the store's root directory.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {

    private static String rootDir;

    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }
}
