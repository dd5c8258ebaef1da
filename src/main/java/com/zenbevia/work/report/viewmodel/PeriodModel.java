/*
 * Edits the start and end rules of a reporting cycle for one organisation and template. The
 * constructor builds a SetTimeBean from the template's cycle type, the org id and org type 1, then
 * requests the saved rules. On success the reply replaces timeBean, setStaticData loads picker
 * options from the group_day.json and day.json assets into maps, keyList and pList, and initData
 * sends the two start/end lines to setData. showData feeds a two-level picker (period, then day),
 * and setCycleRules posts the edited timeBean back and reports the reply message through
 * commitMessage. selMaps keeps picker positions under "start" and "end" as [period index, day
 * index].
 */
package com.zenbevia.work.report.viewmodel;

import android.content.Context;

import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.model.PeriodBean;
import com.zenbevia.work.report.model.SetTimeBean;
import com.zenbevia.work.report.model.TemplateLabelBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PeriodModel implements RequestInterface {
    private DataListener listener;
    private Context mcontext;
    /**
     * Period option lists keyed by the two keyList entries, filled by setStaticData.
     */
    Map<String, List<PeriodBean>> maps = new HashMap<>();
    SetTimeBean timeBean;
    /**
     * Second-level picker rows, one day list per first-level option; built only once in showData.
     */
    List<List<PeriodBean>> optionsChindItems = new ArrayList<>();
    List<PeriodBean> optionsItems = new ArrayList<>();
    /**
     * Exactly two keys chosen by cycle type: index 0 for the start list, index 1 for the end list.
     */
    List<String> keyList;
    List<PeriodBean> pList = new ArrayList<>();
    Map<String, Integer[]> selMaps = new HashMap<>();
    /**
     * Cached group_day.json text, so that asset is read only once.
     */
    String json;


    public PeriodModel(Context mcontext, DataListener mListener,int orgId,TemplateLabelBean bean) {
        this.mcontext = mcontext;
        this.listener = mListener;
        // Kept in a field because onRequestSucesss restores it when the server returns org id 0.
        this.orgId=orgId;

        setTimeModel(bean,orgId);
        getCycleRules();
    }


    private void setTimeModel(TemplateLabelBean bean,int orgId) {

        timeBean = new SetTimeBean();

        timeBean.setCycleType(bean.getCycleType());
        timeBean.setOrgId(orgId);
        // Stored in the type field so the reply handler can put org type 1 back if the server
        // returns 0.
        type=1;
        timeBean.setOrgType(type);
       timeBean.setCycleTypeName(bean.getCycleTypeName());
    }


    public Map<String, List<PeriodBean>> getMaps() {
        return maps;
    }

    public SetTimeBean getTimeBean() {
        return timeBean;
    }

    public Map<String, Integer[]> getSelMaps() {
        return selMaps;
    }

    public void setSelMaps(Map<String, Integer[]> selMaps) {
        this.selMaps = selMaps;
    }

    /***
     * 初始化开始时间和结束时间的显示数据
     */
    public void initData() {
        List<PeriodBean> list = new ArrayList<>();
        // If either the start day rule or the end month rule is empty, fixed labels for cycle
        // types 2, 1 and 4 are shown; any other cycle type sends an empty list.
        if (AbStrUtil.isEmpty(timeBean.getStartDayRule()) || AbStrUtil.isEmpty(timeBean.getEndMonthRule())) {
            switch (timeBean.getCycleType()) {
                case 2://月
                    list.add(new PeriodBean("开始时间", "本月1日"));
                    list.add(new PeriodBean("结束时间", "本月31日"));
                    break;
                case 1://季度
                    list.add(new PeriodBean("开始时间", "本季度第1个月1日"));
                    list.add(new PeriodBean("结束时间", "本季度第3个月1日"));
                    break;
                case 4://年度
                    list.add(new PeriodBean("开始时间", "本年度1月1日"));
                    list.add(new PeriodBean("结束时间", "本年度12月31日"));
                    break;
            }
        } else {
            // Default positions are computed only when nothing is stored yet, so choices put in
            // through setSelMaps survive later calls. For example, a start month rule found at
            // index 3 with an unmatched day rule gives start = [3, 0].
            if (selMaps.size() <= 0) {//没有选中位置时 按规则计算默认位置
                Integer[] start = {getPosition(timeBean.getStartMonthRule(), maps.get(keyList.get(0))), getPosition(timeBean.getStartDayRule(), pList)};
                Integer[] end = {getPosition(timeBean.getEndMonthRule(), maps.get(keyList.get(1))), getPosition(timeBean.getEndDayRule(), pList)};
                selMaps.put("start", start);
                selMaps.put("end", end);
            }
            // Names are looked up from the rules unless both stored names are present. This path
            // reads keyList and maps, so setStaticData must have run first.
            if (AbStrUtil.isEmpty(timeBean.getStartMonthName()) || AbStrUtil.isEmpty(timeBean.getEndDayName())) {
                list.add(new PeriodBean("开始时间", getPeriodName(timeBean.getStartMonthRule(), maps.get(keyList.get(0))) + getPeriodName(timeBean.getStartDayRule(), pList)));
                list.add(new PeriodBean("结束时间", getPeriodName(timeBean.getEndMonthRule(), maps.get(keyList.get(1))) + getPeriodName(timeBean.getEndDayRule(), pList)));
            } else {
                list.add(new PeriodBean("开始时间", timeBean.getStartMonthName() + timeBean.getStartDayName()));
                list.add(new PeriodBean("结束时间", timeBean.getEndMonthName() + timeBean.getEndDayName()));
            }
        }

        listener.setData(list);
    }

    /***
     * 获取选中好的数值对应 的key对应的文字
     *
     * @param month
     * @param list
     * @return
     */
    String getPeriodName(String month, List<PeriodBean> list) {
        // indexOf compares through PeriodBean equality against a bean built only from the rule
        // value; a rule with no match falls back to the first option.
        PeriodBean tepBen = new PeriodBean(month);
        return list.get(list.indexOf(tepBen) >= 0 ? list.indexOf(tepBen) : 0).getName();
    }

    int getPosition(String month, List<PeriodBean> list) {
        PeriodBean tepBen = new PeriodBean(month);
        return list.indexOf(tepBen) >= 0 ? list.indexOf(tepBen) : 0;
    }

    /***
     * 获取静态数据 初始化 数据
     */
    void setStaticData() {
        // Only group_day.json is cached; day.json is read again on every call.
        if (AbStrUtil.isEmpty(json))
            json = AbStrUtil.getAssetsStr(mcontext, "group_day.json");
        try {
            JSONObject object = new JSONObject(json);
            keyList = new ArrayList<>();
            // Cycle types 2 and 4 have their own key pairs, and every other type, including 1,
            // uses the start_day/end_day pair.
            switch (timeBean.getCycleType()) {
                case 2:
                    keyList.add("mouth_start_day");
                    keyList.add("mouth_end_day");
                    break;
                case 4:
                    keyList.add("nian_start_day");
                    keyList.add("nian_end_day");
                    break;
                default:
                    keyList.add("start_day");
                    keyList.add("end_day");
                    break;
            }
            maps.put(keyList.get(0), GsonUtils.getList(object.optJSONArray(keyList.get(0)).toString(), PeriodBean.class));
            maps.put(keyList.get(1), GsonUtils.getList(object.optJSONArray(keyList.get(1)).toString(), PeriodBean.class));
            pList = GsonUtils.getList(AbStrUtil.getAssetsStr(mcontext, "day.json"), PeriodBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<PeriodBean> getOptionsItems() {
        return optionsItems;
    }

    public List<List<PeriodBean>> getOptionsChindItems() {
        return optionsChindItems;
    }

    public List<PeriodBean> getpList() {
        return pList;
    }

    public List<String> getKeyList() {
        return keyList;
    }

    public void showData(int position) {

        // Position 0 opens the start list and 1 the end list, as keyList orders them.
        String key = keyList.get(position);
        optionsItems = maps.get(key);
        // Child rows are built only while the list is empty, so later calls reuse the rows made on
        // the first call.
        if (ListUtils.isEmpty(optionsChindItems)) {
            if (timeBean.getCycleType() == 1) {
                for (int index = 0; index < optionsItems.size(); index++) {
                    // For cycle type 1 the first option gets pList from index 14 to the end and
                    // every other option gets indices 0 to 14; with a 31-entry pList that is 17
                    // entries, then 15 per row.
                    if (index == 0)
                        optionsChindItems.add(pList.subList(14, pList.size()));
                    else optionsChindItems.add(pList.subList(0, 15));
                }
            } else {
                for (int jj = 0; jj < optionsItems.size(); jj++) optionsChindItems.add(pList);
            }
        }
        // Records which list is open so the submitted timeBean carries it.
        timeBean.setTypePosition(position);
        listener.showData(optionsItems, optionsChindItems, position);
    }


    public interface DataListener extends PublicListener {
        void setData(List<PeriodBean> list);

        void showData(List<PeriodBean> list, List<List<PeriodBean>> optionsChindItems, int position);

        void commitMessage(String msg);

    }

    public static final int SUCESS = 272;
    public static final int SUMIT_SUCESS = 273;



    /**
     * The whole timeBean is serialised as the request parameters.
     */
    public void getCycleRules() {
        listener.showPro();
        try {
            JSONObject obj = new JSONObject(TaskUtils.gson.toJson(timeBean));
            //获取cycleRules 地址  参数
            MainBizImpl.getInstance().onComomReq(this, SUCESS, obj, "reportTemplate/getCycleRules");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Org type used for the new bean and restored after fetching; set to 1 in setTimeModel.
     */
    int type;
    /***
     *  提交周期规则
     */
    public void setCycleRules() {
        listener.showPro();
        try {
            JSONObject obj = new JSONObject(TaskUtils.gson.toJson(timeBean));
            //提交cycleRules 地址  参数
            MainBizImpl.getInstance().onComomReq(this, SUMIT_SUCESS, obj, "reportTemplate/setCycleRules");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private int orgId;



    @Override
    public void onRequestSucesss(int flag, JSONObject json) {
        listener.dissmisPro();
        switch (flag) {
            case SUCESS:
                // The server's bean replaces the local one entirely, so an org type or org id of 0
                // is refilled from the constructor values.
                timeBean = (SetTimeBean) GsonUtils.JsonToObject(json.optJSONObject("data").toString(), SetTimeBean.class);

                if(timeBean.getOrgType()==0||timeBean.getOrgId()==0){
                    timeBean.setOrgType(type);
                    timeBean.setOrgId(orgId);
                }
                // Order matters: setStaticData fills keyList, maps and pList, which initData
                // reads.
                setStaticData();
                initData();
                break;
            case SUMIT_SUCESS:
                listener.commitMessage(json.optString("msg"));
                break;

        }
    }

    @Override
    public void onRequestErro(String message, int flag) {
        listener.dissmisPro();
        listener.showToast(message);
        // The view still gets start/end lines built from the current timeBean when the request
        // errors.
        initData();
    }

    @Override
    public void onRequestFail(int flag) {
        listener.dissmisPro();
        listener.showToast("亲,您的网络不顺畅哦!");
        // On network failure, too, initData runs so the screen shows the lines from whatever
        // timeBean already holds.
        initData();
    }


}
