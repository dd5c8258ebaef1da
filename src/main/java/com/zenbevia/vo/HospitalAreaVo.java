/*
 * Wraps a list of branch entries and rebuilds it from JSON saved in preferences under hosAreaData,
 * parsed with TaskUtils.gson. Entries compare and hash by id alone, so two entries with one id and
 * different names count as equal.
 */
package com.zenbevia.vo;

import android.content.Context;

import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.SharedPreferencesUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分院（院区）列表
 */
public class HospitalAreaVo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 缓存的分院列表（BaseDataInitService 存入 hosAreaData）
     */
    public static List<DataBean> getHospitalAreaVoList(Context context) {
        // Each call returns a new list, so callers may edit it without touching stored
        // preferences.
        List<DataBean> list = new ArrayList<>();
        String hosAreaData = SharedPreferencesUtil.getString(context, "hosAreaData", "");
        HospitalAreaVo vo = TaskUtils.gson.fromJson(hosAreaData, HospitalAreaVo.class);
        // A null parse result and a JSON object without data both end in an empty list rather than
        // null.
        if (vo != null && vo.getData() != null) {
            list.addAll(vo.getData());
        }
        return list;
    }

    public static class DataBean implements Serializable {

        private int id;
        private String deptName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDeptName() {
            return deptName;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof DataBean) {
                // deptName is ignored here, which keeps equals in line with hashCode returning id.
                return id == ((DataBean) obj).id;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return id;
        }
    }
}
