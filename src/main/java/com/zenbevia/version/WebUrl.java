/*
 * Keeps build flags and every service address as public static fields that init fills. Each
 * address is the server base joined to a fixed path: API roots, three file endpoints, the sns
 * root, and H5 pages under /h5/. The fields are plain mutable statics, so a value a caller copied
 * before a later init call keeps the old string.
 */
package com.zenbevia.version;

/**
 * 版本开关与服务地址
 * <p>
 * 所有地址都由同一个设置 gk.server（系统属性，默认 http://127.0.0.1:8080）得出：
 * 接口、工作圈、上传、图片/音频、微信授权及各 H5 页面。
 * 类加载时读取一次；之后若改了 gk.server，调用 {@link #init()} 重新计算。
 */
public class WebUrl {

    /** 质控中心版 */
    public static boolean isControl = false;
    /** 定制版（不走医院认证流程） */
    public static boolean isDayz = false;
    /** 测试版（首页标题显示“测试版”） */
    public static boolean isTest = false;
    /** 是否开放“质量巡查” */
    public static boolean isOpenZLXC = true;
    /** 试用版（工作台模块显示试用角标） */
    public static boolean TRIAL_VERSION = false;
    /** 工作台工具配置版本，本地配置低于此值时重建 */
    public static int tools_version = 3;

    /** 督导本示例的问题单 id */
    public static final String ENTRYTASKID = "1";

    /** 接口地址（后接 user/getUserInfo 等路径） */
    public static String BASE_URL;
    /** 视频等 GET 接口地址 */
    public static String LEFT_NEW_URL;
    /** 工作圈接口地址 */
    public static String CIRCLE_URL;
    /** 文件上传 */
    public static String UPLOAD_URL;
    /** 图片下载（后接 fileId） */
    public static String PIC_DOWNLOAD_URL;
    /** 完整图片（后接 fileId） */
    public static String FULL_PIC;
    /** 音频、附件下载（后接 fileId） */
    public static String AUDIO_DOWNLOAD_URL;
    /** 微信开放平台接口（授权 access_token、userinfo） */
    public static String WX_API_URL;

    /** 发送验证码 */
    public static String CODE_URL;
    /** 重置密码 */
    public static String RESETPASSWORD;

    // H5 页面
    public static String HJWB_URL;
    public static String HJWB_DETAILS_KS;
    public static String HJWB_ING_DETAILS_KS;
    public static String NEED_KNOW_URL;
    public static String NEED_WHC_URL;
    public static String NEED_DUCHA_DETIAL_URL;
    public static String NEED_DUCHA_XHDETIAL_URL;
    public static String TASK_LIST;
    public static String TASK_NURSE_DETAILS_KS;
    public static String TASK_CACULATE_URL;
    public static String SAMPLE_REPORT;
    public static String EXISTING_REPORT;
    public static String HAND_REPORT_URL;
    public static String HAND_WHOTABLE_URL;
    public static String MY_CUSTOMER_URL;
    public static String MY_KFIMDIRECT_URL;
    public static String INVITE_TO_JOIN;
    public static String TOOLS_WEB;
    public static String STUDY_KS;
    public static String STUDY_SRLKH;
    public static String STUDY_EXAM_RECORD;
    public static String TRAININGEVALUATION_KS;
    public static String SDGK_URL;
    public static String ZLXC_URL;
    public static String SHANDONG_UNIVERSITY;
    public static String PROVINCE_SHOW_URL;
    public static String ORGANIZATION_REPORT;
    public static String SYS_DATAIL;
    public static String SEND_GUIDE;
    public static String PROBLEM_HELP;

    static {
        // Runs when the class is first loaded, so the fields are filled before any other code can
        // read them.
        init();
    }

    /** 按 gk.server 计算全部地址 */
    public static void init() {
        // Falls back to the local default when the property is unset; apart from trailing slashes
        // the value is used as given.
        String server = System.getProperty("gk.server", "http://127.0.0.1:8080");
        // Removes every trailing slash so each join below has exactly one; a base ending in //
        // loses both.
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        // BASE_URL and LEFT_NEW_URL end in a slash, so callers append paths without a leading one;
        // UPLOAD_URL ends without a slash.
        BASE_URL = server + "/";
        LEFT_NEW_URL = server + "/";
        CIRCLE_URL = server + "/circle/";
        UPLOAD_URL = server + "/upload";
        // These three addresses are the same string, and each expects a fileId appended directly.
        PIC_DOWNLOAD_URL = server + "/file/";
        FULL_PIC = server + "/file/";
        AUDIO_DOWNLOAD_URL = server + "/file/";
        WX_API_URL = server + "/sns/";

        // Depends on BASE_URL having been assigned above; placed earlier, the first run would
        // build a string beginning with null.
        CODE_URL = BASE_URL + "common/sendValidCodeV2";
        RESETPASSWORD = BASE_URL + "user/updateUserPasswordV2";

        // Every page below is this prefix plus a name, with no trailing slash.
        String h5 = server + "/h5/";
        HJWB_URL = h5 + "hjwb";
        HJWB_DETAILS_KS = h5 + "hjwbDetails";
        HJWB_ING_DETAILS_KS = h5 + "hjwbIngDetails";
        NEED_KNOW_URL = h5 + "needKnow";
        NEED_WHC_URL = h5 + "whc";
        NEED_DUCHA_DETIAL_URL = h5 + "duchaDetail";
        NEED_DUCHA_XHDETIAL_URL = h5 + "duchaXhDetail";
        TASK_LIST = h5 + "taskList";
        TASK_NURSE_DETAILS_KS = h5 + "taskNurseDetails";
        TASK_CACULATE_URL = h5 + "taskCaculate";
        SAMPLE_REPORT = h5 + "sampleReport";
        EXISTING_REPORT = h5 + "existingReport";
        HAND_REPORT_URL = h5 + "handReport";
        HAND_WHOTABLE_URL = h5 + "handWhoTable";
        MY_CUSTOMER_URL = h5 + "customer";
        MY_KFIMDIRECT_URL = h5 + "kfImDirect";
        INVITE_TO_JOIN = h5 + "invite";
        TOOLS_WEB = h5 + "tools";
        STUDY_KS = h5 + "study";
        STUDY_SRLKH = h5 + "studySrlkh";
        STUDY_EXAM_RECORD = h5 + "examRecord";
        TRAININGEVALUATION_KS = h5 + "trainingEvaluation";
        SDGK_URL = h5 + "sdgk";
        ZLXC_URL = h5 + "zlxc";
        SHANDONG_UNIVERSITY = h5 + "university";
        PROVINCE_SHOW_URL = h5 + "provinceShow";
        ORGANIZATION_REPORT = h5 + "organizationReport";
        SYS_DATAIL = h5 + "sysDetail";
        SEND_GUIDE = h5 + "sendGuide";
        PROBLEM_HELP = h5 + "problemHelp";
    }
}
