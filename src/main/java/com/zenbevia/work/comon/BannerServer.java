/*
 * Builds JSON request bodies for home-page features (banners, monthly statistics, module lists,
 * and saving the user's modules). Each body goes to the shared MainBizImpl singleton together with
 * an endpoint path and an integer request code. The caller's RequestInterface receives the
 * outcome, and the code tells it which request answered. No state is kept, and each static method
 * fires one request.
 */
package com.zenbevia.work.comon;

import com.zenbevia.acaide.main.fragment.model.ModuleBean;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerServer
{
    public static final int GET_BANNER = 4105;
    public static final int GET_REPORT = 4112;

    public static void getBanner(RequestInterface inter, String userId, String companyId, int postId)
    {
        // An empty company id ends the call before any request is made, so the callback never
        // fires in that case.
        if (AbStrUtil.isEmpty(companyId))
            return;

        JSONObject obj = new JSONObject();
        try
        {
            obj.put("userId", userId);
            obj.put("companyId", companyId);
            obj.put("positionId", postId);
        }
        catch (JSONException e)
        {
            // A failed put is only logged, and the request still goes out with whichever fields
            // were added.
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(inter, GET_BANNER, obj, "advertisingInfo/search");
    }

    public static final int LIST_BY_USERID = 4112;
    public static final int LIST_BY = 4113;
    public static final int MONTH_STATISTICS = 4114;
    public static final int SAVA_MODULE = 4115;

    public static void getMonthStatistics(String postId, RequestInterface inter)
    {
        JSONObject obj = new JSONObject();
        try
        {
            obj.put("postId", postId);
            // The statistics type is always sent as 1; the caller only chooses postId.
            obj.put("statisticsMonType", 1);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(inter, MONTH_STATISTICS, obj, "homePage/getMonthStatistics");
    }



    public static void listForHome(RequestInterface inter)
    {
        JSONObject obj = new JSONObject();
        MainBizImpl.getInstance().onComomReq(inter, LIST_BY_USERID, obj, "module/moduleInfo/listForHome");
    }

    public static void listModuleInfo(RequestInterface inter)
    {
        JSONObject obj = new JSONObject();
        MainBizImpl.getInstance().onComomReq(inter, LIST_BY, obj, "module/moduleInfo/list");
    }

    public static void listByUserId(RequestInterface inter)
    {
        JSONObject obj = new JSONObject();
        MainBizImpl.getInstance().onComomReq(inter, LIST_BY_USERID, obj, "module/moduleUser/listByUserId");
    }

    /**
     * 保存模块
     */
    public static void saveModuleUser(List<ModuleBean> ids, RequestInterface inter)
    {
        JSONObject obj = new JSONObject();
        try
        {
            // Gson turns the module list into a JSON string that JSONArray parses again, so the
            // body holds a real array under modules. A null list yields the text null, which
            // JSONArray rejects, and the request is then sent without modules.
            String json = TaskUtils.gson.toJson(ids);
            obj.put("modules", new JSONArray(json));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(inter, SAVA_MODULE, obj, "module/moduleUser/saveModuleUser");
    }

}
