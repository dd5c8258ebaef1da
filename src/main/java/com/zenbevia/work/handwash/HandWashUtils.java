/*
 * Reads cached base data from SharedPreferences JSON and maps hand-hygiene codes to display names.
 * getWrongRules and getJobCacheData both parse the "data" array of a stored JSON object with the
 * shared Gson instance, returning empty lists on failure. The job list falls back to the local
 * database when the cache is empty. Timing codes come in three ranges: WHO codes 0–4 in a custom
 * order, supply-room codes 10–14 and laboratory codes 20–24. getTimersName joins the names for a
 * comma-separated list of codes.
 */
package com.zenbevia.work.handwash;

import android.content.Context;

import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.WrongRuleVo;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 手卫生观察的基础数据（由 BaseDataInitService 缓存）及时机/洗手方式的名称
 */
public class HandWashUtils {

    /**
     * 手卫生不规范原因（字典 UNSTANDARDCAUSE_LIST，缓存于 rules_json）
     */
    public static List<WrongRuleVo> getWrongRules(Context context) {
        // Any parse failure is caught and yields an empty list, so this method never returns null.
        try {
            String json = SharedPreferencesUtil.getString(context, "rules_json", "");
            if (AbStrUtil.isEmpty(json)) return new ArrayList<>();
            JSONArray data = new JSONObject(json).optJSONArray("data");
            if (data == null) return new ArrayList<>();
            List<WrongRuleVo> list = TaskUtils.gson.fromJson(data.toString(), new TypeToken<List<WrongRuleVo>>() {
            }.getType());
            return list == null ? new ArrayList<WrongRuleVo>() : list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 岗位列表（BaseDataInitService 缓存的 POST_TYPE_CONTROL，含岗位性质子项；本地库不存子项，仅作后备）
     */
    public static List<JobListVo> getJobCacheData(Context context) {
        try {
            String json = SharedPreferencesUtil.getString(context, "jobinfolist", "");
            // An empty preference or a missing "data" key leaves data null, which falls through to
            // the database lookup.
            JSONArray data = AbStrUtil.isEmpty(json) ? null : new JSONObject(json).optJSONArray("data");
            // An empty cached array also falls back to the database.
            if (data != null && data.length() > 0) {
                return TaskUtils.gson.fromJson(data.toString(), new TypeToken<List<JobListVo>>() {
                }.getType());
            }
            List<JobListVo> list = DataBaseHelper.getDbUtilsInstance(context).findAll(JobListVo.class);
            return list == null ? new ArrayList<JobListVo>() : list;
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception has been caught above.
        return new ArrayList<>();
    }

    /**
     * WHO 五个时机，按界面顺序；编码见 HandWashTasksOldActivity.setTimers（0、2、3、1、4）
     */
    public static final String[] WHO_TIMERS = {"接触患者前", "无菌操作前", "体液暴露后", "接触患者后", "接触患者周围环境后"};
    /**
     * Parallel to WHO_TIMERS: the name at index i has the code at the same index, so code "1" at
     * index 3 gives "接触患者后".
     */
    private static final String[] WHO_CODES = {"0", "2", "3", "1", "4"};
    /**
     * 供应室时机（编码10~14）
     */
    public static final String[] APPLY_ROOM_TIMERS = {"接触清洁物品前", "进入无菌物品存放间前", "处理污染物品后", "下收物品后", "接触污染环境后"};
    /**
     * 实验室时机（编码20~24）
     */
    public static final String[] ALL_HOS_TIMERS = {"接触清洁物品前", "实验操作前", "接触标本后", "接触仪器及周边环境后", "处理医疗废物后"};

    /**
     * 时机编码（逗号分隔）转名称
     */
    public static String getTimersName(String colType) {
        if (AbStrUtil.isEmpty(colType)) return "";
        StringBuilder sb = new StringBuilder();
        // Each code is trimmed, and unknown codes are skipped without adding a separator. For
        // example, "0, 21,99" gives "接触患者前、实验操作前".
        for (String code : colType.split(",")) {
            String name = getTimerName(code.trim());
            if (AbStrUtil.isEmpty(name)) continue;
            if (sb.length() > 0) sb.append("、");
            sb.append(name);
        }
        return sb.toString();
    }

    private static String getTimerName(String code) {
        int c = AbStrUtil.getNotNullInt(code);
        // The ranges are checked on the parsed int, but WHO codes are compared as exact strings,
        // so "01" matches nothing and returns "".
        if (c >= 20 && c <= 24) return ALL_HOS_TIMERS[c - 20];
        if (c >= 10 && c <= 14) return APPLY_ROOM_TIMERS[c - 10];
        for (int i = 0; i < WHO_CODES.length; i++) {
            if (WHO_CODES[i].equals(code)) return WHO_TIMERS[i];
        }
        return "";
    }

    /**
     * 洗手方式（results）：0 未采取措施 1 洗手 2 卫生手消毒 3 戴手套 4 洗手不规范 5 卫生手消毒不规范 6 戴手套不规范
     */
    public static final String[] METHOD_NAMES = {"未采取措施", "洗手", "卫生手消毒", "戴手套", "洗手不规范", "卫生手消毒不规范", "戴手套不规范"};

    public static String getMethodName(String results) {
        int r = AbStrUtil.getNotNullInt(results);
        // Empty input and values outside 0–6 return "" before indexing; for example, "5" gives
        // "卫生手消毒不规范".
        if (AbStrUtil.isEmpty(results) || r < 0 || r >= METHOD_NAMES.length) return "";
        return METHOD_NAMES[r];
    }

    /**
     * 是否依从（采取了洗手或卫生手消毒）
     */
    public static boolean isComply(String results) {
        // Everything except 0, 3 and 6 counts as compliant, so the non-standard codes 4 and 5, and
        // also null or unknown strings, return true.
        return !("0".equals(results) || "3".equals(results) || "6".equals(results));
    }

    /**
     * 是否正确（依从且规范）
     */
    public static boolean isRight(String results) {
        // Only 1 and 2 count as right; 4 and 5 are compliant but not right.
        return "1".equals(results) || "2".equals(results);
    }
}
