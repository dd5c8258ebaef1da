/*
 * Declares, as nested interfaces, the native methods that each kind of web page can call on the
 * bridged object; the class itself holds no state or code. An implementing class exposes one of
 * these interfaces to a page. Several methods hand results back by having native code run a
 * javascript: call that names the page's function, so parameters named callback carry a function
 * name rather than data. The same method name often appears in several interfaces with different
 * parameter names or orders. JavaScript passes arguments by position, so each interface has to be
 * read on its own.
 */
package com.zenbevia.web;

/**
 * H5 页面通过 window.gk 调用的原生方法（addJavascriptInterface(..., "gk")），
 * 不同页面注入不同的接口，实现类的方法需加 @JavascriptInterface
 */
public class CommonWebInter {

    /**
     * 工作台页面（WorkWebActivity）
     */
    public interface MainWorkjs {
        /** 回到主页工作台 */
        void jumpMainPage();

        /** 强制重新登录 */
        void reLogin();

        /** 分享弹框 */
        void showShareView(String imageUrl, String content, String title);

        /** 分享链接弹框 */
        void showShareViewLink(String imageUrl, String content, String title, String desc);

        /** 医院授权列表 */
        void startHospital();

        /** 拍照/相册，结果经 javascript:showPhoto 回传 */
        void getPhotoCallback(String callback);

        /** 缓存数据 */
        void saveCache(String tools, String key, String data);

        /** 取缓存数据，经 javascript:key(data) 回传 */
        void getCache(String tools, String key);

        /** 督导本列表 */
        void goToSupervisorBook(String toolId);

        /** 督导本详情 */
        void goToSupervisorBookDtail(String entryId, String toolsId);

        /** 拨打电话 */
        void onTell(String telephone);

        /** 关闭页面 */
        void showBack();

        /** 生成手卫生任务 */
        void generateReport(String jsonStr);

        /** 手卫生任务 */
        void startWhohh(String jsonObject);

        /** 查看大图 */
        void showImgs(int position, String[] imgs);

        /** 保存工具评分 */
        void setToolsReport(String toolsId, String report);

        /** 取工具评分 */
        void getToolsReport(String toolsId);

        /** 生成督导本 */
        void generateSupervisorBook(String toolId);

        /**
         * The two strings arrive in the order title, then click, while StudyJs.showRightButton
         * names the same positions icon and title.
         */
        void showRightButton(String title, String click);

        void getGradeWithTotal();

        void setNavTitle(String str);

        /** 打开检查表 */
        void startCH(int id, String toolCode, String title);

        /**
         * The showBack overloads differ only in argument count: none, one flag or two flags.
         */
        void showBack(boolean finish);

        void showBack(boolean finish, boolean deafulit);

        /** 判断认证状态，已认证时回调 javascript:callback() */
        void showIsAuth(String callback);

        /** 取用户数据，经 javascript:callback(data) 回传 */
        void request(String callback);

        /** 整改记录 */
        void startProblemAcivity(int id);

        /** 选择单元，结果经 javascript:chooseKs 回传 */
        void selectTheUnit(String codes, String name, String size, boolean isradio);

        /** 友盟统计 */
        void mobclickAgentOnevent(String eventid, String str);

        /** 加分提示 */
        void showGL(String score, String message);
    }

    /**
     * 通用H5页面（WebMainActivity）
     */
    public interface StudyJs {
        /**
         * StudyJs repeats many MainWorkjs method names, but its parameter names follow a different
         * scheme, so only the position of each argument links the two.
         */
        void setToolsReport(String key, String value);

        void getToolsReport(String key);

        void getCache(String tools, String key);

        void saveCache(String tools, String key, String value);

        void goToSupervisorBook(String toolsShort);

        void generateSupervisorBook(String json);

        void getPhotoCallback(String callback);

        /** 拍照/相册，maxUseRange 可选张数 */
        void getPhotoCallback(String callback, int maxUseRange);

        /** 更多工具 */
        void toMoreToolsActivity();

        /** 保存图片到本地 */
        void saveImage(String url);

        void onTell(String tell);

        void request(String callback);

        /** 回到主页消息 */
        void jumpMessagePage();

        void jumpMainPage();

        void showBack();

        void showIsAuth(String callback);

        /** 新增督导 */
        void startAddWS(String toolCode);

        /** 下载文件并分享 */
        void downLoad(String file, String type, String id);

        void generateReport(String json);

        void startHospital();

        void startCH(int toolsId, String toolCode, String title);

        /**
         * The flags are named for showing the right button and a refresh control here, where
         * MainWorkjs names the same positions finish and deafulit.
         */
        void showBack(boolean ishowRight);

        void showBack(boolean ishowRight, boolean ishowRefresh);

        void showRightButton(String icon, String title);

        void setNavTitle(String title);

        void getGradeWithTotal();

        /** 拉起原生页面：user 个人信息，hos_detail 医院详情，reviewed 人员审核 */
        void startType(String type);

        /**
         * Arguments run url, title, content here, while MainWorkjs.showShareView takes imageUrl,
         * content, title in the same three positions.
         */
        void showShareView(String url, String title, String content);

        void showShareViewLink(String img, String type, String title, String content);

        void showImgs(int index, String[] urls);

        void startProblemAcivity(int id);

        void goToSupervisorBookDtail(String id, String toolsId);

        void startWhohh(String json);

        /**
         * The three strings are named checkSelected, title and ids here but codes, name and size
         * in MainWorkjs, so an implementation sees them only by position.
         */
        void selectTheUnit(String checkSelected, String title, String ids, boolean isRadio);

        void mobclickAgentOnevent(String eventId, String name);

        void showGL(String score, String tip);

        void reLogin();
    }

    /**
     * 报告页面（ReportWebViewDemo）
     */
    public interface ReportJs {
        /**
         * ReportJs is a smaller set for the report page and adds downLoad; setToolsReport and
         * getToolsReport keep the same parameter types as in the other interfaces.
         */
        void setToolsReport(String key, String data);

        void getToolsReport(String action);

        void selectTheUnit(String json, String typeStr, String inspectLibTemIds, boolean isRadio);

        void generateReport(String json);

        void showGL(String score, String text);

        void startHospital();

        void request(String action);

        void goToSupervisorBookDtail(String id, String name);

        void showImgs(int index, String[] imgs);

        void showBack();

        void showIsAuth(String action);

        void showBack(boolean isClose);

        void startWhohh(String data);

        void startCH(int toolsId, String toolCode, String toolName);

        void showShareView(String url, String title, String desc);

        void showShareViewLink(String msg, String title, String content, String link);

        void startProblemAcivity(int id);

        /**
         * The second and third arguments are named reportId and typeStr here, whereas
         * StudyJs.downLoad names them type and id.
         */
        void downLoad(String url, String reportId, String typeStr);
    }

    /**
     * 嵌在页面中的H5（手卫生计算、更多资料）
     */
    public interface HandReportJs {
        /**
         * HandReportJs serves pages embedded inside native screens and is the only interface with
         * jumpNext; request takes a parameter named funcName where the other interfaces name it
         * callback or action.
         */
        void request(String funcName);

        /** 跳转留痕页面 */
        void jumpNext(String url);

        void selectTheUnit(String choseList, String title, String summaryTitle, boolean isRadio);

        /**
         * Parameters run url, desc, title here, the reverse of ReportJs, whose showShareView takes
         * title before desc.
         */
        void showShareView(String url, String desc, String title);

        void showShareViewLink(String siteUrl, String url, String desc, String title);
    }
}
