/*
 * Sets up process-wide state when the app starts and shares it through static fields and getters.
 * onCreate registers analytics, push, crash reporting, IM, social-share, browser-kernel and shop
 * SDKs, then builds the workbench tool groups. The static fields hold the Tools key-value store,
 * the WeChat API, the upload client, the lazily created database and the tool group list.
 * getDbUtils copies TaskVo rows from an older database file into the current one on its first
 * call, and it reads the tools field, which onCreate sets. getResources resets the configuration
 * to defaults whenever font scale is not 1. The inner lifecycle callback counts started activities
 * to switch IM offline push between foreground and background modes.
 */
package com.zenbevia.gk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.CookieManager;

import androidx.multidex.MultiDex;

import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.zenbevia.acaide.main.SplashActivity;
import com.zenbevia.acaide.main.setting.ModuUtils;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.services.PreLoadX5Service;
import com.zenbevia.tencent.im.helper.HelloChatController;
import com.zenbevia.tencent.im.thirdpush.HUAWEIHmsMessageService;
import com.zenbevia.tencent.im.utils.MessageNotification;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.Tools;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.TaskTypePopVo;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.vo.WorkToolsVo;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.TUIKitUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.common.QueuedWork;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdkx5.YouZanSDKX5Adapter;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.xutils.x;

public class MyAppliaction extends Application {

    /**
     * Log tag for the scene-manager error and the foreground/background messages below.
     */
    private static final String TAG = MyAppliaction.class.getSimpleName();
    /**
     * Assigned in onCreate, so getContext returns null if it is called before the application is
     * created.
     */
    private static MyAppliaction mInstance;
    private static IWXAPI mWxApi;
    /**
     * Created on the first getDbUtils call and returned by every later call in this process.
     */
    private static DbUtils db;
    private static Tools tools;
    /**
     * Filled by initTools, either from stored JSON or rebuilt as five default groups.
     */
    public static List<WorkToolsVo> groupList;
    public static JSONObject toolsState;

    private File sdDir = null;

    /**
     * Set to true by the database upgrade listener when the schema version on disk is lower than
     * the requested one.
     */
    static boolean needUpdate;
    private static VODUploadClient uploader;

    private static DisplayMetrics dm = new DisplayMetrics();

    public static boolean isBasePermissionInited = true;

    public static Context getContext() {
        return mInstance;
    }

    public static MyAppliaction getInstance() {
        if (null == mInstance) {
            mInstance = new MyAppliaction();
        }
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come before any call to getContext() below, starting with UMConfigure.init on
        // the next line; otherwise those calls would receive null.
        mInstance = this;
        UMConfigure.init(getContext(), "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");

        //注册友盟三方推送
        PushHelper.registerDeviceChannel(getContext());

        //初始化IM SDK
        TUIKitConfigs configs = TUIKit.getConfigs();
        // Each IM config starts from its default constructor; nothing is customised here.
        configs.setSdkConfig(new V2TIMSDKConfig());
        configs.setCustomFaceConfig(new CustomFaceConfig());
        configs.setGeneralConfig(new GeneralConfig());

        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(getApplicationContext());
        // The crash handler becomes the handler for uncaught exceptions on every thread that has
        // no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        // MMKV must be initialised before any MMKV instance is used; the call returns its storage
        // root directory.
        String rootDir = MMKV.initialize(this);
        System.out.println("mmkv root: " + rootDir);

        // The tools field must be set before initTools at the end of onCreate and before any
        // getDbUtils or saveToolsState call, because all of them use it.
        tools = new Tools(mInstance);
        uploader = new VODUploadClientImpl(getApplicationContext());

        QueuedWork.isUseThreadPool = false;

        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setWXFileProvider("com.zenbevia.guizhou.fileprovider");

        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        UMShareAPI.get(this);

        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "umeng");

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        PushHelper.preInit(this);

        MobclickAgent.setScenarioType(mInstance, MobclickAgent.EScenarioType.E_UM_NORMAL);

        //x5内核初始化接口
        HashMap<String, Object> map = new HashMap<>();
        // These browser-kernel settings are applied before the preload service starts in initX5.
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);
        initX5();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        MobclickAgent.onProfileSignIn("YOUR_UMENG_PROFILE_ID");
        // 微信认证
        registToWX();
        /**
         * xutils3初始化
         */
        x.Ext.init(this);

        //有赞
        YouzanSDK.init(this, "YOUR_YOUZAN_CLIENT_ID", "YOUR_YOUZAN_APP_KEY", new YouZanSDKX5Adapter());

        // Runs last because it reads and writes through tools, which is set above.
        initTools();
    }
    /**
     * Adds one chat listener and one conversation listener to the TUIKit listener manager; a
     * second call would add a second pair.
     */
    private static void registerCustomListeners() {

        TUIKitListenerManager.getInstance().addChatListener(new HelloChatController());
        TUIKitListenerManager.getInstance().addConversationListener(new HelloChatController.HelloConversationController());
    }
    private void initX5() {
        // The kernel preload is handed to PreLoadX5Service instead of running on the thread that
        // runs onCreate.
        Intent preload = new Intent(this, PreLoadX5Service.class);
        startService(preload);
    }

    // 微信认证
    public void registToWX() {
        // getWxApi returns null until this assignment has run.
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // 将该app注册到微信
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files during attachBaseContext, which runs before onCreate,
        // so classes stored in those files can be loaded by onCreate.
        MultiDex.install(this);
    }

    public static IWXAPI getWxApi() {
        return mWxApi;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Calls the getResources override so that a new non-default font scale is reset at once,
        // before the superclass handles the change.
        if (configuration.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(configuration);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // setToDefaults clears every field of the new Configuration, so the whole configuration is
        // reset, not only the font scale. Example: a system font scale of 1.3 is replaced by
        // defaults, and text is drawn at scale 1.0.
        if (res.getConfiguration().fontScale != 1) { //非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    public static VODUploadClient getVODSVideoUploadClient() {
        return uploader;
    }

    /**
     * Builds the database on first use. Example: if last_version holds 45, the TaskVo rows are
     * read from "qygk45.db" and saved into "qygk46.db", last_version is set to 46, and the old
     * file is dropped. If last_version already holds 46, an empty list is saved.
     */
    public static DbUtils getDbUtils(Context mcontext) {

        if (db == null) {
            Log.e("11111111111", "db创建了");
            List<TaskVo> list = new ArrayList<>();
            //老版本取出原来数据
            int version = tools.getValue_int("last_version");
            if (version < 46) {
                list.addAll(getHistoryDb(mcontext, version));
            }
            // The listener only records, through needUpdate, that an upgrade happened; it does not
            // change any tables.
            db = DbUtils.create(mcontext, "qygk46.db", 46, new DbUtils.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbUtils dbUtils, int oldVersion,
                                      int newVersion) {
                    if (oldVersion < newVersion) {

                        Log.i("dbversion", oldVersion + "--------------" + newVersion);
                        needUpdate = true;
                    }
                }

            });
            try {
                // If saveAll throws DbException, last_version is not written and the old file is
                // not dropped. The copy is tried again the next time the process creates the
                // database.
                db.saveAll(list);
                Log.i("dbversion", list.size() + "size");
                tools.putValue("last_version", 46);
                if (version < 46) {
                    // The old file is opened only so that it can be dropped, and this happens only
                    // after its rows are saved into the new database.
                    DbUtils.create(mcontext, "qygk" + version + ".db", version, null).dropDb();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return db;
    }

    /**
     * Opens "qygk" plus oldversion ".db" with an upgrade listener that does nothing and returns
     * all of its TaskVo rows. Any exception is printed, and the rows collected so far are
     * returned, which is usually an empty list.
     */
    public static List<TaskVo> getHistoryDb(final Context mcontext, final int oldversion) {
        List<TaskVo> list = new ArrayList<>();
        DbUtils dbUtil;
        dbUtil = DbUtils.create(mcontext, "qygk" + oldversion + ".db", oldversion, new DbUtils.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbUtils dbUtils, int i, int i2) {
            }
        });
        try {
            Log.i("dbversionlast",(dbUtil==null)+"");
            if (dbUtil != null) {
                List<TaskVo> taskVoList = dbUtil.findAll(TaskVo.class);
                list.addAll(taskVoList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }

    /**
     * 初始化工作台显示列表
     */
    private void initTools() {
        // The groups are rebuilt when no JSON is stored under "tools_sate" or when the stored
        // toolversion is below WebUrl.tools_version.
        if (AbStrUtil.isEmpty(tools.getValue("tools_sate")) || (tools.getValue_int("toolversion", 0) < WebUrl.tools_version)) {
            groupList = new ArrayList<>();
        } else {
            groupList = TaskUtils.gson.fromJson(tools.getValue("tools_sate"), new TypeToken<List<WorkToolsVo>>() {
            }.getType());

            // A stored list with fewer than five groups is replaced by a new one; five or more are
            // kept as they are, and the method returns early.
            if (groupList.size() < 5) {
                groupList.clear();
                groupList = null;
                groupList = new ArrayList<>();
            } else {
                return;
            }
        }
        // Each index builds one group named ModuUtils.groups[i] from its own key and name arrays.
        // The openState values are 1 or 2.
        for (int i = 0; i < 5; i++) {
            WorkToolsVo groupvo = new WorkToolsVo();
            List<TaskTypePopVo> models = new ArrayList<>();
            switch (i) {
                case 0:
                    // Entries 0 to 6 get openState 1 and the rest get 2. An entry whose name
                    // contains "医废" still gets a state but is not added to the group.
                    for (int j = 0; j < ModuUtils.keys.length; j++) {
                        TaskTypePopVo model = new TaskTypePopVo();
                        model.setTypeName(ModuUtils.keys[j]);
                        model.setName(ModuUtils.modueStr[j]);
                        switch (j) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                model.setOpenState(1);
                                break;
                            default:
                                model.setOpenState(2);
                                break;
                        }
                        if (!ModuUtils.modueStr[j].contains("医废")) {
                            models.add(model);
                        }

                    }
                    break;
                case 1:
                    // Every entry in the second group gets openState 1.
                    for (int j = 0; j < ModuUtils.keys2.length; j++) {
                        TaskTypePopVo model = new TaskTypePopVo();
                        model.setTypeName(ModuUtils.keys2[j]);
                        model.setName(ModuUtils.modueStr2[j]);
                        model.setOpenState(1);
                        models.add(model);

                    }
                    break;
                case 2:
                    for (int t = 0; t < ModuUtils.keys3.length; t++) {
                        TaskTypePopVo model = new TaskTypePopVo();
                        model.setTypeName(ModuUtils.keys3[t]);
                        model.setName(ModuUtils.modueStr3[t]);
                        // Only indices 0, 1 and 8 get openState 1. Names containing "介入" are left
                        // out after their state is set.
                        switch (t) {
                            case 0:
                            case 1:
                            case 8:
                                model.setOpenState(1);
                                break;
                            default:
                                model.setOpenState(2);
                                break;
                        }
                        if (!ModuUtils.modueStr3[t].contains("介入")) {
                            models.add(model);
                        }
                    }
                    break;
                case 3:
                    for (int m = 0; m < ModuUtils.keys4.length; m++) {
                        TaskTypePopVo model = new TaskTypePopVo();
                        model.setTypeName(ModuUtils.keys4[m]);
                        model.setName(ModuUtils.modueStr4[m]);
                        // Only the first entry of the fourth group gets openState 1.
                        if (m == 0) {
                            model.setOpenState(1);
                        } else {
                            model.setOpenState(2);
                        }
                        models.add(model);
                    }
                    break;
                case 4:
                    for (int y = 0; y < ModuUtils.keys6.length; y++) {
                        TaskTypePopVo model = new TaskTypePopVo();
                        model.setTypeName(ModuUtils.keys6[y]);
                        model.setName(ModuUtils.modueStr6[y]);
                        // Every entry in the fifth group gets openState 2.
                        model.setOpenState(2);
                        models.add(model);
                    }
                    break;
            }
            groupvo.setGroupName(ModuUtils.groups[i]);
            groupvo.setList(models);
            groupList.add(groupvo);
            // These calls run once per group. toolversion is written five times, and the list is
            // saved once it holds four groups (i = 3) and again when it holds five (i = 4), so the
            // stored JSON ends up with all five groups.
            tools.putValue("toolversion", WebUrl.tools_version);
            if (!ListUtils.isEmpty(groupList) && groupList.size() >= 4) {
                saveToolsState(groupList);
            }
        }
    }

    /**
     * Returns the shared list itself, so any caller's change is visible to all. The change is
     * persisted only when saveToolsState is called.
     */
    public static List<WorkToolsVo> getToolsState() {
        return groupList;
    }

    /**
     * Serialises with the shared Gson under the "tools_sate" key, which is the key initTools reads
     * back. Both places must use the same spelling.
     */
    public static void saveToolsState(List<WorkToolsVo> spByGoals) {
        String goalsJsonStr = TaskUtils.gson.toJson(spByGoals);
        tools.putValue("tools_sate", goalsJsonStr);
    }

    public static void clearCookies(Context context) {
        try {
            // Removes every cookie held by the WebView CookieManager; an exception is printed and
            // then ignored.
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static DisplayMetrics getDisplayMetrics() {
        return dm;
    }

    public static Tools getTools() {
        return tools;
    }

    public static String getConstantValue(String key) {
        // Builds a new Tools on the application context for each call and reads one key from it.
        return new Tools(getContext()).getValue(key);
    }

    /**
     * 获取外部存储根目录
     *
     * @return 外部存储根目录，不存在时为 null
     */
    public static String getExternalStorePath() {
        // Returns null for any state other than MEDIA_MOUNTED, including MEDIA_MOUNTED_READ_ONLY.
        if (isExistExternalStore()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        //FIXME - 未判断sd卡存在的处理方式
        return null;
    }

    /**
     * 判断SD卡是否存在
     */
    public static boolean isExistExternalStore() {
        boolean exist = false;
        String sdCardState = Environment.getExternalStorageState();
        if (sdCardState.equals(Environment.MEDIA_MOUNTED)) {
            exist = true;
        }
        return exist;
    }

    /**
     * 应用场景化Demo，可选
     */
    public static boolean isSceneEnable = false;

    /**
     * Looks up the class by name and calls its static init with this application and two empty
     * strings. isSceneEnable becomes true only if the call returns. An exception thrown inside
     * init arrives as InvocationTargetException, so it is logged, and the flag stays false.
     */
    private void initSceneManager() {
        try {
            Class<?> clazz = Class.forName("com.tencent.qcloud.tim.demo.scenes.SceneManager");
            Method init = clazz.getMethod("init", MyAppliaction.class, String.class, String.class);
            init.invoke(null, mInstance, "", "");
            isSceneEnable = true;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            TUIKitLog.e(TAG, "initTUIKitLive error: " + e.getMessage());
        }
    }

    /**
     * Tracks how many activities are started but not stopped, and moves IM between foreground and
     * background when that count leaves or reaches zero.
     */
    class StatisticActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
        private int foregroundActivities = 0;
        private boolean isChangingConfiguration;

        /**
         * Registered only while the app is in the background. It posts the notification itself
         * only when the IM SDK version compares below "5.0.1"; for example, "4.9.1" gives a
         * negative result, so notify runs.
         */
        private IMEventListener mIMEventListener = new IMEventListener() {
            @Override
            public void onNewMessage(V2TIMMessage msg) {
                //如果未集成离线推送则处理此次通知栏推送，否则由 MessageNotification 类处理
                String curVersion = V2TIMManager.getInstance().getVersion();
                String targetVersion = "5.0.1";
                if (TUIKitUtils.compareVersion(curVersion, targetVersion) < 0) {
                    MessageNotification.getInstance().notify(msg);
                }
            }
        };

        /**
         * Forwards the total unread count to the Huawei badge while the app is in the background.
         */
        private ConversationManagerKit.MessageUnreadWatcher mUnreadWatcher = new ConversationManagerKit.MessageUnreadWatcher() {
            @Override
            public void updateUnread(int count) {
                //HUAWEI 设置角标
                HUAWEIHmsMessageService.updateBadge(MyAppliaction.this, count);
            }
        };

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            Log.i(TAG, "onActivityCreated bundle: " + bundle);
            // A non-null bundle means the activity is being recreated from saved state, so the
            // splash screen is started as a new task. NEW_TASK is needed because startActivity
            // here is the Application's, not the Activity's.
            if (null != bundle) {
                Intent intent = new Intent(activity, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Example: the first start moves the count from 0 to 1 and reports foreground, unless
            // the stop just before it came from a configuration change.
            ++foregroundActivities;
            if (foregroundActivities == 1 && !isChangingConfiguration) {
                Log.i(TAG, "application enter foreground");
                //切换 app 到前台，伪活跃状态
                V2TIMManager.getOfflinePushManager().doForeground(new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e(TAG, "doForeground err = " + code + ", desc = " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        Log.i(TAG, "doForeground success");
                    }
                });
                // Removing the listener and watcher here matches the adds in onActivityStopped, so
                // they are active only while the app is in the background.
                TUIKit.removeIMEventListener(mIMEventListener);
                ConversationManagerKit.getInstance().removeUnreadWatcher(mUnreadWatcher);

                MessageNotification.getInstance().cancelTimeout();
            }
            // The flag applies only to the first start after a stop, so it is cleared here.
            isChangingConfiguration = false;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Example: stopping the last visible activity moves the count from 1 to 0, which
            // reports background along with the current unread total.
            --foregroundActivities;
            if (foregroundActivities == 0) {
                Log.i(TAG, "application enter background");
                //切换 app 到后台，伪离线状态
                int unreadCount = ConversationManagerKit.getInstance().getUnreadTotal();
                V2TIMManager.getOfflinePushManager().doBackground(unreadCount, new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e(TAG, "doBackground err = " + code + ", desc = " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        Log.i(TAG, "doBackground success");
                    }
                });
                TUIKit.addIMEventListener(mIMEventListener);
                ConversationManagerKit.getInstance().addUnreadWatcher(mUnreadWatcher);
            }
            // Records whether the stop came from a configuration change such as rotation. The
            // start that follows then skips the foreground branch.
            isChangingConfiguration = activity.isChangingConfigurations();
        }
    }

}
