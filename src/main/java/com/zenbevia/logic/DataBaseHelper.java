/*
 * Hands out the app-wide xUtils database handle through MyAppliaction.getDbUtils, always passing
 * the application context rather than the caller's.
 */
package com.zenbevia.logic;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.zenbevia.gk.MyAppliaction;

/**
 * 本地数据库（离线的查核、手卫生记录、搜索历史、科室等）
 */
public class DataBaseHelper {

    /**
     * 应用唯一的数据库实例（首次使用时创建，并迁移旧版本数据库里的任务）
     */
    public static synchronized DbUtils getDbUtilsInstance(Context context) {
        return MyAppliaction.getDbUtils(context.getApplicationContext());
    }
}
