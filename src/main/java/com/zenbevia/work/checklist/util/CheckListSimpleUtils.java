/*
 * Reads per-tool-type configuration cached in SharedPreferences and returns the isFull value it
 * holds. getIndexConfigInfo returns the cached CfgInfo list, and asks SheetPrepairImpl to fetch
 * configuration when nothing is cached. isFullMode then looks up one tool type in such a list.
 */
package com.zenbevia.work.checklist.util;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.work.checklist.model.CfgInfo;
import com.zenbevia.work.checklist.presenter.impl.SheetPrepairImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckListSimpleUtils {

    public static final int SHOW_DIALOG = 201265;
    public static final int DISMISS_DIALOG = 201266;

    public List<CfgInfo> getIndexConfigInfo(SheetPrepairImpl sheetPrepair, Integer tooltype, Integer userId) {

        String cfg_info = SharedPreferencesUtil.getString(MyAppliaction.getContext(),"jobinfolist","");

        try {
            new JSONObject(cfg_info);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The key joins tool type, a literal and user id: tooltype 2 and userId 7 read
        // "2cfg_info7".
        List<CfgInfo> list = GsonUtils.getList(SharedPreferencesUtil.getString(MyAppliaction.getContext(), tooltype + "cfg_info" + userId, ""), CfgInfo.class);

        // The fetch is started here, but its data is not part of this return value; an empty or
        // missing cache yields an empty list, never null.
        if (ListUtils.isEmpty(list)) {
            sheetPrepair.getToolsTypeCfgInfo(MyAppliaction.getTools().getValue("hospital"));
        }

        return  list == null?new ArrayList<>():list;
    }

    /**
     * 根据具体的系统配置判断是否采用全流程页面
     *
     * @param cfgInfoList      配置项列表
     * @param toolsType        暗访类型
     * @return 配置的isFull值，未配置时为1
     */
    public int isFullMode(List<CfgInfo> cfgInfoList, String toolsType) {
        //默认采用全流程
        int isFull = 1;
        //参数为空
        if (AbStrUtil.isEmpty(toolsType)) {
            return isFull;
        }
        // Only the first entry with a matching tool type counts. A blank isFull there stops the
        // search with the default 1, and a non-numeric one makes Integer.valueOf throw.
        // cfgInfoList must not be null once toolsType is non-empty.
        for (CfgInfo cf : cfgInfoList) {
            if (toolsType.equals(cf.getToolsType())) {
                if (!AbStrUtil.isEmpty(cf.getIsFull())) {
                    return Integer.valueOf(cf.getIsFull());
                }
                break;
            }
        }
        return isFull;
    }



}
