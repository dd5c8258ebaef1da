// Stand-in for the maker's backend server (REST, work-circle, file server, WeChat OAuth): the work side.
// Check sheets (platform sheets from the seed, a hospital's own copies, submitted results), the statistics
// computed from stored results, hand-hygiene observations, PDCA flows and feedback steps (a flow record whose
// step advances), messages, modules, tools, reports. Answers follow what each caller of the app parses.
package com.zenbevia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.zenbevia.backend.Api.err;
import static com.zenbevia.backend.Api.list;
import static com.zenbevia.backend.Api.newestFirst;
import static com.zenbevia.backend.Api.obj;
import static com.zenbevia.backend.Api.ok;
import static com.zenbevia.backend.Api.page;
import static com.zenbevia.backend.Store.arr;
import static com.zenbevia.backend.Store.d;
import static com.zenbevia.backend.Store.el;
import static com.zenbevia.backend.Store.inList;
import static com.zenbevia.backend.Store.l;
import static com.zenbevia.backend.Store.merge;
import static com.zenbevia.backend.Store.objects;
import static com.zenbevia.backend.Store.s;

final class Work {

    private final Api a;
    private final Store st;

    Work(Api api) {
        a = api;
        st = api.st;
        home();
        sheets();
        hand();
        pdca();
        feedback();
        tasks();
        problems();
        sale();
        problemPool();
        others();
    }

    // ---- home, modules, tools ----

    private void home() {
        a.on(r -> list(objects(st.seed.get("banners"))), "advertisingInfo/search");
        a.on(r -> {
            JsonArray months = new JsonArray();
            for (int m = 0; m < 2; m++) months.add(monthStatistics(r.comId(), m));
            return ok(months);
        }, "homePage/getMonthStatistics");
        a.on(r -> {
            // 还未放到首页的模块
            Set<Long> mine = new HashSet<>();
            for (JsonObject m : userModules(r)) mine.add(l(m, "id"));
            return list(st.where("module", m -> !mine.contains(l(m, "id"))));
        }, "module/moduleInfo/list");
        a.on(r -> list(st.where("module", m -> l(m, "isSys") == 1)), "module/moduleInfo/listForHome");
        a.on(r -> list(userModules(r)), "module/moduleUser/listByUserId");
        a.on(r -> {
            r.user.add("modules", r.body.get("modules").deepCopy());
            return ok("保存成功", null);
        }, "module/moduleUser/saveModuleUser");
        a.on(r -> {
            if (r.user.has("toolSettings")) return list(objects(r.user.get("toolSettings")));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : st.col("tools"))
                l.add(obj("id", l(t, "id"), "toolsId", l(t, "id"), "toolsShort", s(t, "toolsShort"), "toolsName", s(t, "toolsName"),
                        "openState", 1, "userId", r.uid(), "comId", r.comId()));
            return list(l);
        }, "tools/getUserToolsSettings");
        a.on(r -> {
            r.user.add("toolSettings", r.body.get("settingList").deepCopy());
            return ok("保存成功", null);
        }, "tools/saveUserToolsSettings");
        a.on(r -> list(st.col("tools")), "tools/searchToolsInfos");
        a.on(r -> {
            // 首页筛选：按工具分组的检查表，showHand 为首页的表格页（0 平台推荐，1 院内表格，其他两者），indexName 搜索
            long show = l(r.body, "showHand");
            long scope = show == 0 ? 0 : show == 1 && r.comId() > 0 ? r.comId() : -1;
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject t : st.col("tools")) {
                JsonArray children = new JsonArray();
                for (JsonObject x : sheetList(r, scope))
                    if (l(x, "toolsId") == l(t, "id") && s(x, "indexName").contains(s(r.body, "indexName")))
                        children.add(obj("id", s(x, "indexLibId"), "name", s(x, "indexName"), "source", s(t, "id")));
                if (children.size() > 0) groups.add(obj("id", s(t, "id"), "name", s(t, "toolsName"), "children", children));
            }
            return list(groups);
        }, "report/getToolIndexForIndexPage");
        a.on(r -> list(objects(st.seed.get("cfgInfo"))), "tools/getToolsTypeCfgInfo");
    }

    private List<JsonObject> userModules(Api.Req r) {
        return r.user.has("modules") ? objects(r.user.get("modules")) : st.where("module", m -> l(m, "isSys") == 1);
    }

    /** 某月（0 本月，1 上月）的首页统计，取自本院存下的检查结果、手卫生观察和改进 */
    private JsonObject monthStatistics(long com, int back) {
        List<JsonObject> results = inMonth("result", com, back);
        int unmet = 0;
        for (JsonObject res : results) for (JsonObject e : objects(res.get("entryResultList"))) if (unmet(e)) unmet++;
        double times = 0, yc = 0, valid = 0;
        for (JsonObject t : inMonth("handTask", com, back)) {
            double n = d(t, "totalNum");
            times += n;
            yc += t.has("yc") ? d(t, "yc") : d(t, "yc_rate") * n / 100;
            valid += d(t, "valid_rate") * n / 100;
        }
        int improve = inMonth("pdca", com, back).size() + inMonth("feedback", com, back).size();
        return obj("monType", String.valueOf(back + 1), "aStuTimes", "0", "bChbTasks", String.valueOf(results.size()),
                "cSwsTimes", String.valueOf((long) times), "dSwsYcl", times > 0 ? String.valueOf(Math.round(yc * 100 / times)) : "0",
                "eExamTimes", "0", "fChbNotimes", String.valueOf(unmet), "gDdbTasks", String.valueOf(improve),
                "hSwsZql", times > 0 ? String.valueOf(Math.round(valid * 100 / times)) : "0");
    }

    /** 报告期 [起, 止]（yyyy-MM-dd）：type 1 年、2 季、其余月，val 为年加季/月（如 "20263"），back 期以前 */
    static String[] span(String type, String val, int back) {
        Calendar c = Calendar.getInstance();
        int months = "1".equals(type) ? 12 : "2".equals(type) ? 3 : 1;
        if (val.length() >= 4) {
            int y = Integer.parseInt(val.substring(0, 4)), n = val.length() > 4 ? Integer.parseInt(val.substring(4)) : 1;
            c.set(y, months == 12 ? 0 : (n - 1) * months, 1);
        } else c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -months * back);
        String from = Store.fmt(c.getTime(), "yyyy-MM-dd");
        c.add(Calendar.MONTH, months);
        c.add(Calendar.DAY_OF_MONTH, -1);
        return new String[]{from, Store.fmt(c.getTime(), "yyyy-MM-dd")};
    }

    private List<JsonObject> inMonth(String col, long com, int back) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -back);
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH);
        return st.where(col, o -> {
            if (l(o, "comId") != com) return false;
            Calendar t = Calendar.getInstance();
            t.setTimeInMillis(l(o, "addTime"));
            return t.get(Calendar.YEAR) == y && t.get(Calendar.MONTH) == m;
        });
    }

    /**
     * 条目的 {得分, 1 未达标 / 0}，按 app 写 score 的方式：一票否决项（entryType 1）合格 0 / 不合格 1，评分方式 7、11 符合 1 / 不符合 0，
     * 15、16 达标 0 / 不达标 1，达标的得该项分值；7、11、16 的 2 与 14 的 999 为不适用，不计分；5、14、17 记的是扣分（负数），
     * 列表模式选的负分也是扣分，得分为分值减去所扣；其余记的即得分，低于分值为未达标
     */
    static double[] mark(JsonObject e) {
        double score = d(e, "score"), full = d(e, "entryScore");
        long m = l(e, "evaMethod");
        if (m == 14 && score == 999 || (m == 7 || m == 11 || m == 16) && score == 2) return new double[]{0, 0};
        Boolean met = null;
        if (l(e, "entryType") == 1 && (score == 0 || score == 1)) met = score == 0;
        else if (m == 7 || m == 11) met = score == 1;
        else if (m == 15 || m == 16) met = score == 0;
        if (met != null) return new double[]{met ? full : 0, met ? 0 : 1};
        double points = m == 5 || m == 14 || m == 17 || score < 0 ? full + score : score;
        return new double[]{points, points < full ? 1 : 0};
    }

    /** 未达标项：按评分方式未达标（mark），或记下了存在问题 */
    static boolean unmet(JsonObject e) {
        return (e.has("score") && !e.get("score").isJsonNull() && mark(e)[1] > 0) || !s(e, "entryProblem").isEmpty();
    }

    // ---- check sheets and their results ----

    private void sheets() {
        a.on(r -> list(sheetList(r, l(r.body, "isSys") == 1 && r.comId() > 0 ? r.comId() : 0)), "index/getIndexListByToolsId");
        a.on(r -> {
            // 体验查核表：平台的检查表（toolsType 1），工具代码 FKCSCHTY（app 不暂存）
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : sheetList(r, 0)) if (l(x, "toolsType") == 1) l.add(x);
            for (JsonObject x : l) x.addProperty("toolsShort", "FKCSCHTY");
            return list(l);
        }, "index/getTastIndexList");
        a.on(r -> {
            JsonObject lib = st.get("indexLib", l(r.body, "indexLibId"));
            return lib == null ? err(500, "检查表不存在") : ok(sheetDetail(lib));
        }, "index/getIndexEntryInfo");
        a.on(r -> {
            long src = l(r.body, "indexLibId") > 0 ? l(r.body, "indexLibId") : l(r.body, "IndexLibId");
            JsonObject lib = st.get("indexLib", src);
            if (lib == null) return err(500, "检查表不存在");
            long com = r.comId();
            JsonObject have = st.first("indexLib", x -> l(x, "comId") == com && l(x, "sourceId") == src);
            if (have == null) {
                have = lib.deepCopy();
                have.remove("id");
                have.remove("addTime");
                have.addProperty("comId", com);
                have.addProperty("isSys", 0);
                have.addProperty("sourceId", src);
                have.addProperty("comName", a.comName(com));
                have.addProperty("indexComFrom", a.comName(com));
                st.add("indexLib", have);
                have.addProperty("indexLibId", l(have, "id"));
            }
            return ok("已添加到本院", obj("indexLibId", l(have, "id"), "id", l(have, "id")));
        }, "index/addIndexToHospital");
        a.on(r -> {
            JsonObject lib = st.get("indexLib", l(r.body, "id"));
            if (lib == null || l(lib, "comId") == 0) return err(500, "平台检查表不能删除");
            st.delete("indexLib", l(lib, "id"));
            return ok("删除成功", null);
        }, "index/deleteIndexLibById", "index/offlineIndexLib");
        a.on(r -> {
            // isSys：0 平台推荐，1 院内表格（没有医院时为平台的），不传为两者；另可按名称、检查表 id 筛选
            String name = s(r.body, "indexName");
            long scope = !r.body.has("isSys") ? -1 : l(r.body, "isSys") == 1 && r.comId() > 0 ? r.comId() : 0;
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : sheetList(r, scope))
                if (s(x, "indexName").contains(name) && inList(r.body, "indexLibIds", s(x, "indexLibId"))) l.add(x);
            return r.path.endsWith("ByName") ? Api.pageArray(l, r.body) : page(l, r.body); // 按名称搜索时 data 为本页数组
        }, "index/searchEvaIndexInfoByName", "index/searchPlatformOrCompanyIndexList");
        a.on(r -> {
            Set<Long> used = new HashSet<>();
            for (JsonObject res : st.where("result", x -> l(x, "userId") == r.uid())) used.add(l(res, "indexLibId"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : sheetList(r, -1)) if (used.contains(l(x, "indexLibId"))) l.add(x);
            return page(l, r.body);
        }, "index/searchHistoryIndexListByUser");
        a.on(r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : sheetList(r, -1)) if (l(x, "isCommon") == 1) l.add(x);
            return page(l, r.body);
        }, "index/getUserCommonIndexList");
        a.on(r -> {
            JsonArray common = r.user.has("commonIndex") ? r.user.getAsJsonArray("commonIndex") : new JsonArray();
            JsonArray next = new JsonArray();
            long id = l(r.body, "indexLibId");
            for (JsonElement e : common) if (e.getAsLong() != id) next.add(e);
            if (!"Y".equals(s(r.body, "delFlag"))) next.add(id);
            r.user.add("commonIndex", next);
            return ok("Y".equals(s(r.body, "delFlag")) ? "已取消常用" : "已设为常用", null);
        }, "index/setOrRemoveUserCommonIndex");

        // 提交检查结果（带附件 fileId），有 resultId 时覆盖原结果
        a.on(r -> {
            JsonObject res = st.get("result", l(r.body, "resultId"));
            if (res == null) {
                res = st.add("result", obj("comId", r.comId(), "userId", r.uid()));
            }
            long id = l(res, "id");
            merge(res, r.body);
            res.addProperty("id", id);
            res.addProperty("resultId", id);
            if (l(res, "userId") <= 0) res.addProperty("userId", r.uid());
            if (l(res, "executor") <= 0) res.addProperty("executor", r.uid());
            if (s(res, "executeName").isEmpty()) res.addProperty("executeName", s(r.user, "cnName"));
            if (s(res, "executeTime").isEmpty()) res.addProperty("executeTime", Store.now());
            if (l(res, "taskState") <= 1) res.addProperty("taskState", 2);
            res.addProperty("taskStateName", l(res, "taskState") == 2 ? "已完成" : "进行中");
            double score = 0;
            int unmet = 0;
            for (JsonObject e : objects(res.get("entryResultList"))) {
                // app 把检查人写的问题放在 description 里
                if (s(e, "entryProblem").isEmpty() && !s(e, "description").isEmpty()) e.addProperty("entryProblem", s(e, "description"));
                score += mark(e)[0];
                if (unmet(e)) unmet++;
            }
            res.addProperty("resultScore", String.valueOf(score));
            res.addProperty("unmetCount", unmet);
            JsonObject lib = st.get("indexLib", l(res, "indexLibId"));
            if (lib != null) lib.addProperty("indexUseCount", l(lib, "indexUseCount") + 1);
            return ok("提交成功", obj("resultId", id, "id", id, "indexLibId", l(res, "indexLibId")));
        }, "index/submitIndexResultForCache");
        a.on(r -> {
            JsonObject res = st.get("result", l(r.body, "resultId"));
            return res == null ? err(500, "检查结果不存在") : ok(resultView(res));
        }, "index/getIndexBaseResult");
        a.on(r -> {
            st.delete("result", l(r.body, "id"));
            return ok("删除成功", null);
        }, "index/deleteIndexResultById");
        a.on(r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject res : newestFirst(results(r))) l.add(resultView(res));
            return r.body.has("page") ? Api.pageArray(l, r.body) : list(l);
        }, "task/getTaskDeptDetail");
        a.on(r -> {
            if (r.body.has("toolId")) r.body.add("toolsId", r.body.get("toolId")); // app 传的是 toolId
            return ok(obj("count", results(r).size()));
        }, "report/hasSummaryReportExampleCount");
        a.on(r -> {
            // 现有报告：按检查表汇总本院该工具在所选月（searchType 3，searchVal 年+月）/季（2，年+季）/年（1）及上一期的检查结果
            if (r.body.has("toolId")) r.body.add("toolsId", r.body.get("toolId"));
            Map<Long, JsonObject> byLib = new LinkedHashMap<>();
            for (int back = 1; back >= 0; back--) {
                String[] span = span(s(r.body, "searchType"), s(r.body, "searchVal"), back);
                r.body.addProperty("beginTimeStr", span[0]);
                r.body.addProperty("endTimeStr", span[1]);
                String key = back == 1 ? "prev" : "now";
                for (JsonObject res : results(r)) {
                    long id = l(res, "indexLibId");
                    JsonObject rep = byLib.computeIfAbsent(id, k -> obj("reportId", k, "indexLibId", k, "indexLibName", s(res, "indexName"),
                            "rptTitle", s(res, "indexName") + "汇总报告", "applyRole", "感控管理人员", "isArch", "0", "isShowApp", "1",
                            "h5Url", Backend.url() + "/h5/summaryReport?indexLibId=" + k, "prev", 0, "now", 0));
                    rep.addProperty(key, l(rep, key) + 1);
                }
            }
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject rep : byLib.values())
                if (l(rep, "now") > 0) {
                    rep.add("statistics", el(List.of(obj("keyItemVal", "检查次数", "itemTime", "上期", "prevItemVal", l(rep, "prev"),
                            "itemNowTime", "本期", "nowItemVal", l(rep, "now"), "itemUnit", "次"))));
                    l.add(rep);
                }
            return list(l);
        }, "report/searchSummaryReport");
        a.on(r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : objects(st.seed.get("reportExamples"))) if (l(x, "toolId") == l(r.body, "toolId")) l.add(x);
            return list(l);
        }, "report/searchSummaryReportExample");
    }

    /** 检查表列表：com>0 本院的，0 平台的，-1 两者 */
    private List<JsonObject> sheetList(Api.Req r, long com) {
        long tools = l(r.body, "toolsId");
        long mine = r.comId();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject lib : st.col("indexLib")) {
            long c = l(lib, "comId");
            boolean pick = com == -1 ? c == 0 || c == mine : c == com;
            if (pick && (tools <= 0 || l(lib, "toolsId") == tools)) l.add(sheetBean(lib, r.user));
        }
        return l;
    }

    private JsonObject sheetBean(JsonObject lib, JsonObject user) {
        JsonObject b = lib.deepCopy();
        b.remove("entries");
        b.remove("ctxStartInputOptionList");
        long id = l(lib, "id");
        b.addProperty("indexLibId", id);
        b.addProperty("indexEntryCount", objects(lib.get("entries")).size());
        boolean common = false;
        if (user != null && user.has("commonIndex")) for (JsonElement e : user.getAsJsonArray("commonIndex")) common |= e.getAsLong() == id;
        b.addProperty("isCommon", common ? 1 : 0);
        // isCan 0：平台表已添加进本院
        long com = user == null ? 0 : l(user, "comId");
        b.addProperty("isCan", l(lib, "comId") == 0 && com > 0
                && st.first("indexLib", x -> l(x, "comId") == com && l(x, "sourceId") == id) != null ? 0 : 1);
        return b;
    }

    /** 检查表明细，即 app 的 CtxParamsModel */
    private JsonObject sheetDetail(JsonObject lib) {
        JsonObject v = sheetBean(lib, null);
        v.addProperty("rateScore", 1);
        v.addProperty("isSkip", 2);
        v.add("indexBaseInfo", obj("indexDesc", s(lib, "indexDesc"), "indexState", 1));
        JsonArray entries = new JsonArray();
        for (JsonObject e : objects(lib.get("entries"))) {
            JsonObject x = e.deepCopy();
            x.addProperty("indexLibId", l(lib, "id"));
            // 种子里条目的 description 是评价说明；app 的 description 是检查人填写的问题描述，新表为空
            String desc = s(x, "description");
            x.remove("description");
            if (objects(x.get("entryEvaluteList")).isEmpty()) {
                // 条目的评价说明、评价方法、标准来源、推荐学习（app 按位置读取）
                List<JsonObject> details = new ArrayList<>();
                for (String t : new String[]{"评价说明", "评价方法", "标准来源", "推荐学习"})
                    details.add(obj("title", t, "content", t.equals("评价说明") && !desc.isEmpty()
                            ? List.of(obj("title", t, "detailes", desc)) : List.of()));
                x.add("entryEvaluteList", el(List.of(obj("entryId", l(x, "entryLibId"), "evaluteType", "1", "details", details))));
            }
            entries.add(x);
        }
        v.add("indexEntryInfoList", entries);
        v.add("ctxStartInputOptionList", lib.has("ctxStartInputOptionList") ? lib.get("ctxStartInputOptionList") : new JsonArray());
        return v;
    }

    private JsonObject resultView(JsonObject res) {
        JsonObject v = res.deepCopy();
        v.add("indexEntryInfoList", res.has("entryResultList") ? res.get("entryResultList") : new JsonArray());
        v.add("ctxStartInputOptionList", res.has("ctxResultList") ? res.get("ctxResultList") : new JsonArray());
        return v;
    }

    private List<JsonObject> results(Api.Req r) {
        long com = r.comId(), tools = l(r.body, "toolsId") > 0 ? l(r.body, "toolsId") : l(r.body, "toolId");
        String from = s(r.body, "beginTimeStr"), to = s(r.body, "endTimeStr");
        return st.where("result", x -> {
            String day = s(x, "executeTime").isEmpty() ? s(x, "addTimeStr") : s(x, "executeTime");
            day = day.length() > 10 ? day.substring(0, 10) : day;
            return l(x, "comId") == com && (tools <= 0 || l(x, "toolsId") == tools)
                    && inList(r.body, "indexLibIdStr", s(x, "indexLibId")) && inList(r.body, "deptIdStr", s(x, "deptId"))
                    && inList(r.body, "receiptObjStr", s(x, "receiptObj"))
                    && (s(r.body, "taskState").isEmpty() || s(r.body, "taskState").equals(s(x, "taskState")))
                    && (s(r.body, "minScore").isEmpty() || d(x, "resultScore") >= d(r.body, "minScore"))
                    && (s(r.body, "maxScore").isEmpty() || d(x, "resultScore") <= d(r.body, "maxScore"))
                    && (from.isEmpty() || day.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0)
                    && (to.isEmpty() || day.compareTo(to.substring(0, Math.min(10, to.length()))) <= 0);
        });
    }

    // ---- hand hygiene ----

    private void hand() {
        // HandTaskUploader 上传一条本地观察记录（TaskVo 的 JSON），FailLogUpload 上传失败日志
        a.on(r -> {
            JsonObject t = a.save("handTask", r);
            // 服务端记录：task_id 即记录 id，状态为已上传（0）
            t.addProperty("task_id", l(t, "id"));
            t.addProperty("status", 0);
            // 列表显示的依从率、正确率（记录里为 yc_rate、valid_rate）
            t.addProperty("complianceRate", s(t, "yc_rate"));
            t.addProperty("correctRate", s(t, "valid_rate"));
            return ok("上传成功", obj("id", l(t, "id"), "taskId", l(t, "id")));
        }, "handHygiene/uploadTask");
        a.on(r -> ok("上传成功", obj("id", l(a.save("handFailLog", r), "id"))), "handHygiene/uploadFailLog");
        a.on(r -> page(newestFirst(handTasks(r, false)), r.body), "handHygiene/getTaskList");
        a.on(r -> page(newestFirst(handTasks(r, true)), r.body), "handHygiene/getYcxTaskList");
        a.on(r -> {
            st.delete("handTask", l(r.body, "id"));
            return ok("删除成功", null);
        }, "handHygiene/deleteTask");
        a.on(r -> {
            // 本月本单元按岗位统计的观察次数
            boolean ycx = r.path.contains("Ycx");
            Map<String, JsonObject> byPost = new LinkedHashMap<>();
            int count = 0;
            for (JsonObject t : inMonth("handTask", r.comId(), 0)) {
                if ((l(t, "isYcx") == 1) != ycx || (l(r.body, "wardId") > 0 && l(t, "wardId") != l(r.body, "wardId"))) continue;
                for (JsonObject p : objects(t.has("fiveTasks") && t.get("fiveTasks").isJsonArray() ? t.get("fiveTasks") : parse(s(t, "fiveTasks")))) {
                    String post = s(p, "ppostName").isEmpty() ? s(p, "pname") : s(p, "ppostName");
                    JsonObject c = byPost.computeIfAbsent(post, k -> obj("postName", k, "timers", 0));
                    int n = objects(p.get("subTasks")).size();
                    c.addProperty("timers", l(c, "timers") + n);
                    count += n;
                }
            }
            JsonObject w = st.get("dept", l(r.body, "wardId"));
            JsonObject dept = w == null ? st.get("dept", l(r.body, "deptId")) : st.get("dept", l(w, "pId"));
            return ok(obj("list", arr(new ArrayList<>(byPost.values())), "wardId", l(r.body, "wardId"),
                    "wardName", s(w, "inpatientArea"), "deptName", s(dept, "name"), "count", count));
        }, "handHygiene/getCurrentPostTimer", "handHygiene/getYcxPostTimer");
        a.on(r -> {
            // 手消毒剂观察表（手卫生类工具的检查表，带观察设置 ycxSetting）：指征、时刻、措施、用品
            JsonObject lib = st.get("indexLib", l(r.body, "indexIds"));
            if (lib == null || !lib.has("ycxSetting")) lib = st.first("indexLib", x -> x.has("ycxSetting")
                    && (l(r.body, "toolsId") <= 0 || l(x, "toolsId") == l(r.body, "toolsId")));
            if (lib == null) return err(500, "观察表不存在");
            JsonObject v = lib.getAsJsonObject("ycxSetting").deepCopy();
            v.addProperty("indexId", l(lib, "id"));
            v.addProperty("indexName", s(lib, "indexName"));
            v.addProperty("isComAdded", l(lib, "comId") > 0 ? 1 : 0);
            return ok(v);
        }, "handHygiene/getYcxSettingInfos");
    }

    private static JsonElement parse(String json) {
        try {
            return com.google.gson.JsonParser.parseString(json);
        } catch (Exception e) {
            return new JsonArray();
        }
    }

    private List<JsonObject> handTasks(Api.Req r, boolean ycx) {
        long com = r.comId();
        String from = s(r.body, "startTime"), to = s(r.body, "endTime");
        long toolsType = l(r.body, "toolsType");
        return st.where("handTask", t -> {
            String day = s(t, "taskTime").isEmpty() ? s(t, "addTimeStr") : s(t, "taskTime");
            day = day.length() > 10 ? day.substring(0, 10) : day;
            return l(t, "comId") == com && (l(t, "isYcx") == 1) == ycx
                    && inList(r.body, "deptIds", s(t, "department")) && inList(r.body, "wardIds", s(t, "wardId"))
                    && (s(r.body, "taskType").isEmpty() || s(r.body, "taskType").equals(s(t, "tasktype")))
                    && (s(r.body, "checkType").isEmpty() || s(r.body, "checkType").equals(s(t, "checkType")))
                    && (toolsType <= 0 || l(t, "checkType") == (toolsType == 1 ? 20 : 10))
                    && (from.isEmpty() || day.compareTo(from.length() > 10 ? from.substring(0, 10) : from) >= 0)
                    && (to.isEmpty() || day.compareTo(to.length() > 10 ? to.substring(0, 10) : to) <= 0);
        });
    }

    // ---- PDCA (new-version improvement): 1 发起 2 原因分析/整改 3 自评 4 感控评价 5 结案 ----

    private void pdca() {
        a.on(r -> {
            JsonObject f = st.get("pdca", l(r.body, "id"));
            int sent = (int) l(r.body, "superState");
            boolean draft = l(r.body, "isTemporarySave") == 1;
            if (f == null) {
                f = a.save("pdca", r);
                // 暂存的新督导本停在发起（1），不通知单元
                if (sent <= 0) setState(f, draft ? 1 : 2, draft ? 101 : 201);
                if (!draft) message(r, f, "新的改进问题");
            } else {
                int old = (int) l(f, "superState");
                merge(f, r.body);
                if (draft) setState(f, old, (int) l(f, "superSubState"));
                else if (old <= 1) {
                    setState(f, 2, 201);
                    message(r, f, "新的改进问题");
                }
                else if (sent > old) setState(f, sent, (int) l(r.body, "superSubState"));
                else if (old == 2 && l(r.body, "isFinishReform") != 1) setState(f, 2, 202);
                else setState(f, Math.min(5, old + 1), 0);
            }
            return ok("提交成功", l(f, "id"));
        }, "pdcaFlow/addPdcaFlowV2");
        a.on(r -> {
            JsonObject f = st.get("pdca", l(r.body, "id"));
            if (f == null) return err(500, "该记录已被删除");
            merge(f, r.body);
            JsonArray ev = f.has("evaluateList") ? f.getAsJsonArray("evaluateList") : new JsonArray();
            ev.add(obj("operName", s(r.user, "cnName"), "time", Store.now(), "remark", s(r.body, "evaluateRemark")));
            f.add("evaluateList", ev);
            setState(f, 5, 501);
            return ok("评价成功", f);
        }, "pdcaFlow/addEvaluate");
        a.on(r -> {
            JsonObject f = st.get("pdca", l(r.body, "id"));
            if (f == null) return err(500, "该记录已被删除");
            f.addProperty("directorConfirmRemark", s(r.body, "directorConfirmRemark"));
            setState(f, 2, 201);
            return ok("已退回", f);
        }, "pdcaFlow/directorBeatback");
        a.on(r -> {
            JsonObject old = st.get("pdca", l(r.body, "id"));
            if (old == null) return err(500, "该记录已被删除");
            JsonObject f = old.deepCopy();
            for (String k : new String[]{"id", "addTime", "evaluateList", "reasons", "improve", "isFinishReform"}) f.remove(k);
            f.addProperty("sourceId", l(old, "id"));
            merge(f, r.body);
            f.remove("id");
            st.add("pdca", f);
            setState(f, 2, 201);
            return ok("已重新发起", f);
        }, "pdcaFlow/reAddPdcaFlow");
        a.on(r -> {
            JsonObject f = st.get("pdca", l(r.body, "id"));
            return f == null ? ok("该记录已被删除", null) : ok(flowView(f));
        }, "pdcaFlow/getPdcaFlowDetailV2");
        a.on(r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : newestFirst(flows("pdca", r, s(r.body, "searchTag")))) rows.add(flowView(f));
            return page(rows, r.body);
        }, "pdcaFlow/searchPage");
        a.on(r -> {
            st.delete("pdca", l(r.body, "id"));
            return ok("删除成功", null);
        }, "pdcaFlow/deletePdcaFlowResult");
        a.on(r -> ok(tabCounts("pdca", r)), "pdcaFlow/getPdcaTabCountMap");
        a.on(r -> ok(statistics("pdca", r)), "pdcaFlow/getEvaFeedbackStastic");
        a.on(r -> ok(st.seed.get("pdcaSettings")), "pdcaFlow/selectPdcaSettings");
    }

    /** 状态名（app 督导本的步骤名）与子状态名（remavo.json 的改进状态） */
    private static final String[] STATE_NAMES = {"", "发现问题", "分析改进", "单元评价", "感控评价", "结案"};
    private static final String[][] SUB_STATE_NAMES = {{"101", "暂存"}, {"102", "等待会诊"}, {"201", "待确认"}, {"202", "分析改进"},
            {"301", "单元评价"}, {"401", "感控评价"}, {"501", "结案"}};

    /** 列表行和第一步读的：编号、状态名、子状态名、督导人（未带时为添加人）、检查方式、督导时间 */
    private JsonObject flowView(JsonObject f) {
        JsonObject v = f.deepCopy();
        int state = (int) l(f, "superState");
        String day = s(f, "addTimeStr").replace("-", "");
        v.addProperty("pdcaCode", (day.length() >= 8 ? day.substring(0, 8) : "") + l(f, "id"));
        v.addProperty("superStateName", state > 0 && state < STATE_NAMES.length ? STATE_NAMES[state] : "");
        for (String[] n : SUB_STATE_NAMES) if (n[0].equals(s(f, "superSubState"))) v.addProperty("superSubStateName", n[1]);
        if (s(f, "cnName").isEmpty()) v.addProperty("cnName", s(st.get("user", l(f, "userId")), "cnName"));
        if (s(f, "toolsTypeName").isEmpty()) v.addProperty("toolsTypeName", l(f, "toolsType") == 1 ? "自查" : "抽查");
        if (s(f, "taskTime").isEmpty()) v.addProperty("taskTime", s(f, "addTimeStr"));
        return v;
    }

    private static void setState(JsonObject f, int state, int sub) {
        f.addProperty("superState", String.valueOf(state));
        f.addProperty("superSubState", String.valueOf(sub > 0 ? sub : state * 100 + 1));
        f.addProperty("modTimeStr", Store.now());
    }

    /** 工作提醒：改进（pdca）为 WORK_004，旧版督导反馈为 WORK_001，发给该单元的人员和管理员 */
    private void message(Api.Req r, JsonObject f, String title) {
        String tag = st.get("pdca", l(f, "id")) == f ? "WORK_004" : "WORK_001";
        for (JsonObject u : st.where("user", x -> l(x, "comId") == r.comId() && l(x, "id") != r.uid()
                && (l(x, "wardId") == l(f, "wardId") || l(x, "isAdmin") == 1)))
            a.message(l(u, "id"), tag, title, s(f, "indexName").isEmpty() ? s(f, "existProblem") : s(f, "indexName"), r.user, l(f, "id"));
    }

    /** 按页签过滤：TAG_BACKLOG 待办（≤2），TAG_IMROVING 改进中（3、4），TAG_CLOSE 已结案（5），TAG_NOT_CLOSE 未结案 */
    private List<JsonObject> flows(String col, Api.Req r, String tag) {
        long com = r.comId();
        return st.where(col, f -> {
            int state = (int) l(f, "superState");
            if (l(f, "comId") != com || !inList(r.body, "wardIds", s(f, "wardId")) || !inList(r.body, "superStates", s(f, "superState"))
                    || !inList(r.body, "superSubStates", s(f, "superSubState")))
                return false;
            switch (tag) {
                case "TAG_BACKLOG":
                    return state <= 2;
                case "TAG_IMROVING":
                    return state == 3 || state == 4;
                case "TAG_CLOSE":
                    return state >= 5;
                case "TAG_NOT_CLOSE":
                    return state < 5;
                default:
                    return true;
            }
        });
    }

    private JsonObject tabCounts(String col, Api.Req r) {
        return obj("TAG_BACKLOG", flows(col, r, "TAG_BACKLOG").size(), "TAG_IMROVING", flows(col, r, "TAG_IMROVING").size(),
                "TAG_CLOSE", flows(col, r, "TAG_CLOSE").size(), "total", flows(col, r, "").size());
    }

    /**
     * 改进统计（StatisticsBean / StatisticsVo）：searchTag 含 ANSWER_TYPE 时按问题类别、子类，否则按单元；
     * 新版（pdca）每单元一条明细 taskCnt1/2/3（自查 / 抽查 / 合计），旧版（feedback）按检查方式分行
     */
    private JsonObject statistics(String col, Api.Req r) {
        String from = s(r.body, "startTime"), to = s(r.body, "endTime");
        long toolsType = l(r.body, "toolsType");
        List<JsonObject> fs = new ArrayList<>();
        for (JsonObject f : flows(col, r, "")) {
            String day = s(f, "addTimeStr").length() >= 10 ? s(f, "addTimeStr").substring(0, 10) : s(f, "addTimeStr");
            if ((toolsType <= 0 || l(f, "toolsType") == toolsType) && (from.isEmpty() || day.compareTo(from) >= 0)
                    && (to.isEmpty() || day.compareTo(to.length() > 10 ? to.substring(0, 10) : to) <= 0)) fs.add(f);
        }
        boolean xh = col.equals("pdca");
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        if (s(r.body, "searchTag").contains("ANSWER_TYPE")) {
            Map<String, Map<String, JsonObject>> subs = new LinkedHashMap<>();
            for (JsonObject f : fs) {
                boolean done = l(f, "superState") >= 5, self = l(f, "toolsType") == 1;
                Set<String> counted = new HashSet<>();
                for (String[] t : answerTypes(f)) {
                    JsonObject row = rows.computeIfAbsent(t[0], k -> obj("answerTypeId", t[0], "answerTypeName", t[1],
                            "answerTypeCnt", 0, "goingCnt", 0, "finishCnt", 0, "totalCnt", 0));
                    if (counted.add(t[0])) {
                        inc(row, "answerTypeCnt");
                        inc(row, "totalCnt");
                        inc(row, done ? "finishCnt" : "goingCnt");
                    }
                    JsonObject sub = subs.computeIfAbsent(t[0], k -> new LinkedHashMap<>()).computeIfAbsent(t[2], k -> obj(
                            "answerTypeId", t[0], "answerSubTypeId", t[2], "answerSubTypeName", t[3], "answerSubTypeCnt", 0,
                            "answerSubTypeCnt1", 0, "answerSubTypeCnt2", 0, "goingCnt", 0, "finishCnt", 0, "totalCnt", 0));
                    inc(sub, "answerSubTypeCnt");
                    inc(sub, self ? "answerSubTypeCnt1" : "answerSubTypeCnt2");
                    inc(sub, "totalCnt");
                    inc(sub, done ? "finishCnt" : "goingCnt");
                }
            }
            for (Map.Entry<String, JsonObject> e : rows.entrySet())
                e.getValue().add("list", arr(new ArrayList<>(subs.get(e.getKey()).values())));
        } else {
            Map<String, List<JsonObject>> byWard = new LinkedHashMap<>();
            for (JsonObject f : fs) byWard.computeIfAbsent(s(f, "wardId"), k -> new ArrayList<>()).add(f);
            for (Map.Entry<String, List<JsonObject>> e : byWard.entrySet()) {
                JsonObject w = st.get("dept", l(e.getValue().get(0), "wardId"));
                JsonObject d = w == null ? null : st.get("dept", l(w, "pId"));
                JsonObject first = e.getValue().get(0);
                JsonObject row = obj("wardId", e.getKey(), "wardName", w == null ? s(first, "wardName") : s(w, "inpatientArea"),
                        "deptId", d == null ? s(first, "deptId") : s(d, "id"), "deptName", d == null ? s(first, "deptName") : s(d, "name"),
                        "goingCnt", 0, "finishCnt", 0, "totalCnt", 0);
                // 下标 1 自查（toolsType 1），2 抽查，3 合计
                int[] cnt = new int[4], over = new int[4], types = new int[4];
                List<Set<String>> answerSets = new ArrayList<>();
                for (int i = 0; i < 4; i++) answerSets.add(new HashSet<>());
                Map<String, JsonObject> byTools = new LinkedHashMap<>();
                for (JsonObject f : e.getValue()) {
                    boolean done = l(f, "superState") >= 5;
                    int k = l(f, "toolsType") == 1 ? 1 : 2;
                    for (int i : new int[]{k, 3}) {
                        cnt[i]++;
                        if (done) over[i]++;
                        for (String[] t : answerTypes(f)) answerSets.get(i).add(t[0]);
                    }
                    inc(row, "totalCnt");
                    inc(row, done ? "finishCnt" : "goingCnt");
                    String tn = s(f, "toolsTypeName").isEmpty() ? (k == 1 ? "自查" : "抽查") : s(f, "toolsTypeName");
                    JsonObject tr = byTools.computeIfAbsent(tn, x -> obj("toolsType", tn, "goingCnt", 0, "finishCnt", 0, "totalCnt", 0));
                    inc(tr, "totalCnt");
                    inc(tr, done ? "finishCnt" : "goingCnt");
                }
                for (int i = 1; i < 4; i++) types[i] = answerSets.get(i).size();
                JsonObject detail = new JsonObject();
                for (int i = 1; i < 4; i++) {
                    detail.addProperty("taskCnt" + i, String.valueOf(cnt[i]));
                    detail.addProperty("taskOverCnt" + i, String.valueOf(over[i]));
                    detail.addProperty("taskPlayCnt" + i, String.valueOf(cnt[i] - over[i]));
                    detail.addProperty("taskAnswerCnt" + i, String.valueOf(types[i]));
                    detail.addProperty("taskRate" + i, cnt[i] == 0 ? "0%" : Math.round(over[i] * 100.0 / cnt[i]) + "%");
                }
                row.add("list", xh ? arr(java.util.Collections.singletonList(detail)) : arr(new ArrayList<>(byTools.values())));
                rows.put(e.getKey(), row);
            }
        }
        List<JsonObject> all = new ArrayList<>(rows.values());
        JsonObject p = page(all, r.body);
        return p.getAsJsonObject("data");
    }

    private static void inc(JsonObject o, String k) {
        o.addProperty(k, l(o, k) + 1);
    }

    /** 一条改进记录的问题类别：[类别id, 类别名, 子类id, 子类名]；旧版记录带 answerType，新版取 problemMaps 里选的类别 */
    private List<String[]> answerTypes(JsonObject f) {
        List<String[]> l = new ArrayList<>();
        if (!s(f, "answerTypeName").isEmpty()) {
            String sub = s(f, "answerSubTypeName").isEmpty() ? s(f, "answerTypeName") : s(f, "answerSubTypeName");
            l.add(new String[]{s(f, "answerType"), s(f, "answerTypeName"), s(f, "answerSubType"), sub});
        }
        for (JsonObject m : objects(f.get("problemMaps")))
            for (JsonObject t : objects(m.get("answerTypeList"))) {
                JsonObject parent = null;
                for (JsonObject c : a.dict("SUPERVISION_CLASS")) if (s(c, "id").equals(s(t, "parentId"))) parent = c;
                if (parent != null) l.add(new String[]{s(parent, "id"), s(parent, "name"), s(t, "id"), s(t, "name")});
                else l.add(new String[]{s(t, "id"), s(t, "name"), s(t, "id"), s(t, "name")});
            }
        if (l.isEmpty()) l.add(new String[]{"0", "其他", "0", "其他"});
        return l;
    }

    // ---- feedback (old-version improvement book) ----

    private void feedback() {
        a.on(r -> {
            JsonObject f = st.get("feedback", l(r.body, "id"));
            if (f == null) {
                f = a.save("feedback", r);
                if (l(f, "superState") <= 0) f.addProperty("superState", 1);
                message(r, f, "新的督导反馈");
            } else {
                long id = l(f, "id");
                merge(f, r.body);
                f.addProperty("id", id);
            }
            return ok("提交成功", f);
        }, "eva/feedback/submitFeedback");
        a.on(r -> {
            JsonObject f = st.get("feedback", l(r.body, "resultId"));
            if (f == null) return err(500, "该记录已被删除");
            JsonArray ev = f.has("evaluateList") ? f.getAsJsonArray("evaluateList") : new JsonArray();
            JsonObject e = r.body.deepCopy();
            e.remove("authent");
            e.addProperty("id", st.newId());
            e.addProperty("addTimeStr", Store.now());
            ev.add(e);
            f.add("evaluateList", ev);
            if (l(r.body, "superState") > 0) f.addProperty("superState", l(r.body, "superState"));
            return ok("提交成功", f);
        }, "eva/feedback/addFeedbackEvaluate");
        a.on(r -> {
            JsonObject f = st.get("feedback", l(r.body, "id"));
            if (f == null) return err(500, "该记录已被删除");
            f.addProperty("superState", l(r.body, "superState") + 1);
            f.addProperty("confirmType", l(r.body, "confirmType"));
            f.addProperty("deptFeedbackUserName", s(r.body, "deptFeedbackUserName"));
            f.addProperty("departmentConfirmTimeStr", Store.now());
            return ok("确认成功", f);
        }, "eva/feedback/deptConfirmFeedback");
        a.on(r -> {
            JsonObject f = st.get("feedback", l(r.body, "id"));
            return f == null ? err(500, "该记录已被删除") : ok(f);
        }, "eva/feedback/getDetailById");
        a.on(r -> page(newestFirst(flows("feedback", r, s(r.body, "searchTag"))), r.body), "eva/feedback/getList");
        a.on(r -> page(newestFirst(st.where("feedback", f -> l(f, "comId") == r.comId() && l(f, "superState") < 5
                && inList(r.body, "superStates", s(f, "superState")))), r.body), "eva/feedback/getRemindList");
        a.on(r -> {
            st.delete("feedback", l(r.body, "id"));
            return ok("删除成功", null);
        }, "eva/feedback/deleteFeedbackResult", "task/deleteTaskById");
        a.on(r -> {
            JsonObject f = st.get("feedback", l(r.body, "id"));
            if (f != null) message(r, f, "督导反馈提醒");
            return ok("提醒已发送", null);
        }, "eva/feedback/sendFeedBackMessage");
        a.on(r -> {
            JsonObject c = tabCounts("feedback", r); // 旧版首页各步骤页签的数字：supstateNCount = 处于第 N 步的条数
            for (JsonObject f : flows("feedback", r, "")) c.addProperty("supstate" + s(f, "superState") + "Count",
                    (c.has("supstate" + s(f, "superState") + "Count") ? l(c, "supstate" + s(f, "superState") + "Count") : 0) + 1);
            return ok(c);
        }, "eva/feedback/getTypeDataCount");
        a.on(r -> ok(statistics("feedback", r)), "eva/feedback/getEvaFeedbackStastic");
    }

    private static long arId(Api.Req r) {
        return l(r.body, "arId") > 0 ? l(r.body, "arId") : l(r.body, "id");
    }

    /**
     * 生成报告：统计周期内本院的检查结果和手卫生观察（按所选工具、检查表、单元），有数据为已生成（state 3，
     * openUrl 为报告页），否则为无数据（state 6）
     */
    private void build(JsonObject rep) {
        String from = s(rep, "startTimeStr").replace('.', '-'), to = s(rep, "endTimeStr").replace('.', '-');
        Set<String> tools = new HashSet<>(), libs = new HashSet<>(), units = new HashSet<>();
        for (JsonObject t : objects(rep.get("toolsTypeList"))) tools.add(s(t, "toolsId").isEmpty() ? "type" + s(t, "toolsType") : s(t, "toolsId"));
        for (JsonObject t : objects(rep.get("indexLibList"))) libs.add(s(t, "indexLibId").isEmpty() ? s(t, "id") : s(t, "indexLibId"));
        for (JsonObject t : objects(rep.get("unitList"))) units.add(s(t, "unitId").isEmpty() ? s(t, "id") : s(t, "unitId"));
        int n = 0;
        for (String col : new String[]{"result", "handTask"})
            for (JsonObject x : st.where(col, x -> l(x, "comId") == l(rep, "comId"))) {
                String day = s(x, "addTimeStr").length() >= 10 ? s(x, "addTimeStr").substring(0, 10) : s(x, "addTimeStr");
                String tool = s(x, "toolsId");
                String ward = col.equals("handTask") ? s(x, "wardId") : l(x, "wardId") > 0 ? s(x, "wardId") : s(x, "receiptObj");
                if ((from.isEmpty() || day.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0)
                        && (to.isEmpty() || day.compareTo(to.substring(0, Math.min(10, to.length()))) <= 0)
                        && (tools.isEmpty() || tools.contains(tool) || col.equals("handTask") && (tools.contains("400340") || tools.contains("type2"))
                            || tools.contains("type" + s(st.get("tools", l(x, "toolsId")), "toolsType")))
                        && (libs.isEmpty() || col.equals("handTask") || libs.contains(s(x, "indexLibId")))
                        && (units.isEmpty() || units.contains(ward))) n++;
            }
        rep.addProperty("state", n > 0 ? 3 : 6);
        rep.addProperty("dataCount", n);
        rep.addProperty("openUrl", n > 0 ? Backend.url() + "/h5/report?arId=" + l(rep, "id") : "");
        rep.addProperty("dataFlashTimeStr", Store.now());
        if (s(rep, "rptTitleAlias").isEmpty()) rep.addProperty("rptTitleAlias", s(rep, "rptTitle"));
    }

    /** 常用模板记下的所选项（queryCommonTemplate 原样答回） */
    private static final String[] COMMON_TP_LISTS = {"toolsTypeList", "indexLibList", "unitList", "executorList"};

    /** 本人的常用模板 commonTemplateId，没有时为 null */
    private JsonObject commonTemplate(Api.Req r) {
        JsonObject c = st.get("reportTemplate.CommonTemplate", l(r.body, "commonTemplateId"));
        return c == null || l(c, "userId") != r.uid() ? null : c;
    }

    /** 筛选条件 key（id 列表）为空，或报告所选的 list 中某项的 idKey 在其中 */
    private static boolean hits(JsonObject filter, String key, JsonObject rep, String list, String idKey) {
        if (s(filter, key).replaceAll("[\\[\\]\" ]", "").isEmpty()) return true;
        for (JsonObject x : objects(rep.get(list))) if (inList(filter, key, s(x, idKey).isEmpty() ? s(x, "id") : s(x, idKey))) return true;
        return false;
    }

    /** 本院某种统计周期（cycleType 2 月度、1 季度、4 年度）的规则，未设置时按自然月 / 季 / 年 */
    private JsonObject cycleRules(Api.Req r) {
        JsonObject c = st.get("company", r.comId());
        long type = l(r.body, "cycleType") > 0 ? l(r.body, "cycleType") : 2;
        if (c != null && c.has("cycleRules" + type)) return c.getAsJsonObject("cycleRules" + type);
        return obj("cycleType", type, "cycleTypeName", s(r.body, "cycleTypeName"), "startMonthRule", type == 2 ? "0" : "1",
                "endMonthRule", type == 2 ? "0" : type == 1 ? "3" : "12", "startDayRule", "1", "endDayRule", "31", "orgType", 1,
                "orgId", r.comId(), "type", 1, "typePosition", 0);
    }

    /** 所选周期（cycleValue：几月 / 第几季度）按规则得出的起止日期 yyyy.MM.dd（月度的月规则为相对月份） */
    private JsonObject cycleDates(Api.Req r) {
        JsonObject c = cycleRules(r);
        long type = l(c, "cycleType"), v = Math.max(1, l(r.body, "cycleValue"));
        String[] se = new String[2];
        for (int i = 0; i < 2; i++) {
            String k = i == 0 ? "start" : "end";
            long m = l(c, k + "MonthRule"), month = type == 2 ? v + m : type == 1 ? (v - 1) * 3 + m : m;
            Calendar cal = Calendar.getInstance();
            cal.set(cal.get(Calendar.YEAR), (int) month - 1, 1);
            cal.set(Calendar.DAY_OF_MONTH, (int) Math.min(Math.max(1, l(c, k + "DayRule")), cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
            se[i] = String.format("%tY.%<tm.%<td", cal);
        }
        return obj("id", r.comId(), "cycleType", type, "cycleTypeName", s(c, "cycleTypeName"), "startCycle", se[0], "endCycle", se[1]);
    }

    // ---- messages: every message/* path (MessageServer) ----

    Api.Route messages(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
        if (Api.starts(name, new String[]{"del", "delete", "remove"})) return r -> {
            st.delete("message", l(r.body, "id"));
            return ok("删除成功", null);
        };
        if (name.contains("count") || name.contains("num") || name.contains("unread")) return r -> {
            int n = 0;
            for (JsonObject m : mine(r)) if (!"1".equals(s(m, "readState"))) n++;
            return ok(n);
        };
        if (name.contains("read")) return r -> {
            long id = l(r.body, "messageId") > 0 ? l(r.body, "messageId") : l(r.body, "id");
            for (JsonObject m : mine(r)) if (id <= 0 || l(m, "id") == id) m.addProperty("readState", "1");
            return ok("操作成功", null);
        };
        if (name.equals("getmessagetypetags")) return r -> list(objects(st.seed.get("messageTags")));
        if (name.equals("getlogbymessageinfo")) return r -> {
            // 任务提醒：该类任务（taskType）提醒消息所带的记录
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : newestFirst(mine(r))) {
                JsonObject d = m.getAsJsonObject("msgData");
                if (d != null && s(d, "taskType").equals(s(r.body, "taskType"))) l.add(d);
            }
            return list(l);
        };
        // 消息列表：data 为（当前页的）消息数组
        return r -> {
            List<JsonObject> all = newestFirst(mine(r));
            return r.body.has("page") ? Api.pageArray(all, r.body) : list(all);
        };
    }

    private List<JsonObject> mine(Api.Req r) {
        return st.where("message", m -> l(m, "objId") == r.uid()
                && (s(r.body, "msgType").isEmpty() || s(m, "msgType").equals(s(r.body, "msgType")))
                && (s(r.body, "msgTag").isEmpty() || s(m, "msgTag").equals(s(r.body, "msgTag"))));
    }

    // ---- tasks (taskV2): issued by the hospital, carried out unit by unit ----

    /*
     * 任务 task（种子里的任务按 startDays / endDays 定日期）：{id, comId, taskName, taskDesc, taskLevelTxt, priorityTxt,
     * checkType, labelIds, addUserId (0 = 本院管理员下发), ccUserIds, wardIds (空 = 本院全部单元), attachmentList,
     * tools:[{taskToolId, toolName, toolsId, toolsShort, toolIds, indexType (1 手卫生 2 检查表 3 反馈项), requirCnt}]}。
     * 完成情况由存下的记录算出：检查结果 / 手卫生观察（originTaskToolId 为该项，或同一检查表、同一单元、任务期内），
     * 反馈项为 taskV2/submitDeptCheckIndex 的提交。
     */
    private void tasks() {
        for (JsonObject t : st.col("task")) {
            if (t.has("startDays")) t.addProperty("startDate", Api.date((int) l(t, "startDays")).substring(0, 10));
            if (t.has("endDays")) t.addProperty("endDate", Api.date((int) l(t, "endDays")).substring(0, 10));
            t.addProperty("taskId", l(t, "id"));
        }
        a.on(r -> list(objects(st.seed.get("taskLabels"))), "taskV2/getTaskLabelList");
        a.on(r -> {
            String name = s(r.body, "taskName"), from = s(r.body, "startTime"), to = s(r.body, "endTime");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : newestFirst(myTasks(r, (int) Math.max(1, l(r.body, "searchTag"))))) {
                JsonObject v = taskView(t);
                boolean done = l(v, "finishDeptCnt") >= l(v, "totalDeptCnt");
                if ((name.isEmpty() || s(t, "taskName").contains(name))
                        && (l(r.body, "finishTag") <= 0 || (l(r.body, "finishTag") == 1) == done)
                        && (l(r.body, "taskLevel") <= 0 || l(t, "taskLevel") == l(r.body, "taskLevel"))
                        && (l(r.body, "priority") <= 0 || l(t, "priority") == l(r.body, "priority"))
                        && anyIn(s(r.body, "labelIds"), s(t, "labelIds"))
                        && anyIn(s(r.body, "wardIds"), wardIdsOf(t))
                        && (from.isEmpty() || s(t, "endDate").compareTo(from.substring(0, Math.min(10, from.length()))) >= 0)
                        && (to.isEmpty() || s(t, "startDate").compareTo(to.substring(0, Math.min(10, to.length()))) <= 0))
                    l.add(v);
            }
            return page(l, r.body);
        }, "taskV2/getTaskLisPage");
        a.on(r -> {
            JsonObject t = task(r);
            return t == null ? err(500, "任务不存在") : ok(taskView(t));
        }, "taskV2/getTaskInfoDetail");
        a.on(r -> {
            JsonObject t = task(r);
            if (t == null) return err(500, "任务不存在");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject w : wards(t)) if (r.body.has("wardIds") ? inList(r.body, "wardIds", s(w, "id")) : true) l.add(unitView(t, w, 0));
            return page(l, r.body);
        }, "taskV2/getForDeptTaskDetailPage");
        a.on(r -> {
            JsonObject t = task(r);
            JsonObject w = st.get("dept", l(r.body, "wardId"));
            return t == null || w == null ? err(500, "任务不存在") : ok(unitView(t, w, 0));
        }, "taskV2/getDeptCheckIndexDetail");
        a.on(r -> {
            JsonObject t = task(r);
            if (t == null) return err(500, "任务不存在");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject tool : objects(t.get("tools"))) {
                int finished = 0;
                for (JsonObject w : wards(t)) if (done(t, tool, w) >= Math.max(1, l(tool, "requirCnt"))) finished++;
                l.add(obj("taskToolId", l(tool, "taskToolId"), "toolName", s(tool, "toolName"), "toolIds", s(tool, "toolIds"),
                        "indexType", l(tool, "indexType"), "totalCnt", wards(t).size(), "finishCnt", finished,
                        "isFinished", finished >= wards(t).size() ? 1 : 0, "ifCheck", 0, "isTaskStart", started(t) ? 1 : 0, "wardName", ""));
            }
            return page(l, r.body);
        }, "taskV2/getCheckIndexProcessPage");
        a.on(r -> {
            JsonObject t = task(r);
            if (t == null) return err(500, "任务不存在");
            long toolId = l(r.body, "taskToolId");
            List<JsonObject> l = new ArrayList<>();
            int finished = 0, total = 0;
            for (JsonObject w : wards(t)) {
                if (!inList(r.body, "wardIds", s(w, "id"))) continue;
                JsonObject v = unitView(t, w, toolId);
                boolean done = l(v, "finishState") == 1;
                total++;
                if (done) finished++;
                if (l(r.body, "finishTag") <= 0 || (l(r.body, "finishTag") == 1) == done) l.add(v);
            }
            JsonObject o = page(l, r.body);
            o.add("extData", obj("totalCnt", total, "finishCnt", finished, "unFinishCnt", total - finished));
            return o;
        }, "taskV2/getDeptFinishCountList");
        a.on(r -> {
            JsonObject t = task(r);
            if (t == null) return err(500, "任务不存在");
            if (!started(t)) return err(500, "任务尚未开始，开始日期 " + s(t, "startDate"));
            if (wards(t).stream().noneMatch(w -> l(w, "id") == l(r.body, "wardId"))) return err(500, "该单元不在任务范围内");
            return ok("可以执行", null);
        }, "taskV2/checkDoTaskPermission");
        a.on(r -> {
            JsonObject t = task(r);
            if (t == null) return err(500, "任务不存在");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject tool : objects(t.get("tools"))) l.add(obj("id", l(tool, "taskToolId"), "toolName", s(tool, "toolName")));
            return list(l);
        }, "taskV2/getTaskToolsList");
        a.on(r -> {
            JsonObject t = task(r);
            if (t == null) return err(500, "任务不存在");
            for (JsonObject x : objects(r.body.get("deptIndexList"))) {
                JsonObject c = st.first("taskCheck", y -> l(y, "taskToolId") == l(x, "taskToolId") && l(y, "wardId") == l(x, "wardId"));
                if (c == null) c = st.add("taskCheck", obj("taskId", l(t, "id"), "comId", l(t, "comId"), "userId", r.uid()));
                long id = l(c, "id");
                merge(c, x);
                c.addProperty("id", id);
            }
            return ok("提交成功", null);
        }, "taskV2/submitDeptCheckIndex");
        a.on(r -> {
            JsonObject t = task(r);
            if (t == null) return err(500, "任务不存在");
            long toolId = l(r.body, "taskToolId") > 0 ? l(r.body, "taskToolId") : l(r.body, "indexLibId");
            int n = 0;
            for (JsonObject w : wards(t)) {
                if (!inList(r.body, "wardIds", s(w, "id"))) continue;
                for (JsonObject tool : objects(t.get("tools"))) {
                    if (toolId > 0 && l(tool, "taskToolId") != toolId && !s(tool, "toolIds").equals(String.valueOf(toolId))) continue;
                    if (done(t, tool, w) >= Math.max(1, l(tool, "requirCnt"))) continue;
                    n += notify(r, t, tool, w, s(r.body, "msg"));
                }
            }
            return ok(n > 0 ? "已提醒" + n + "人" : "没有需要提醒的人员", null);
        }, "taskV2/sendNotifyMsgByParam", "taskV2/sendNotifyMsgByTool");
    }

    /** searchTag：1 待执行（本院的任务）2 我发布（本人或本院管理员下发的）3 抄送我 */
    private List<JsonObject> myTasks(Api.Req r, int searchTag) {
        return st.where("task", t -> l(t, "comId") == r.comId() && (searchTag == 2 ? l(t, "addUserId") == r.uid()
                || (l(t, "addUserId") == 0 && l(r.user, "isAdmin") == 1) : searchTag != 3 || anyIn(String.valueOf(r.uid()), s(t, "ccUserIds"))));
    }

    private JsonObject task(Api.Req r) {
        JsonObject t = st.get("task", l(r.body, "taskId"));
        return t != null && l(t, "comId") == r.comId() ? t : null;
    }

    private boolean started(JsonObject t) {
        return Store.fmt(new java.util.Date(), "yyyy-MM-dd").compareTo(s(t, "startDate")) >= 0;
    }

    private List<JsonObject> wards(JsonObject t) {
        return st.where("dept", d -> "ward".equals(s(d, "type")) && l(d, "comId") == l(t, "comId") && inList(t, "wardIds", s(d, "id")));
    }

    private String wardIdsOf(JsonObject t) {
        StringBuilder b = new StringBuilder();
        for (JsonObject w : wards(t)) b.append(b.length() == 0 ? "" : ",").append(l(w, "id"));
        return b.toString();
    }

    /** 两个逗号分隔的 id 串是否有交集；want 为空表示不过滤 */
    private static boolean anyIn(String want, String have) {
        JsonObject f = obj("k", want);
        if (s(f, "k").replaceAll("[\\[\\]\" ]", "").isEmpty()) return true;
        for (String x : have.replaceAll("[\\[\\]\" ]", "").split(",")) if (!x.isEmpty() && inList(f, "k", x)) return true;
        return false;
    }

    /** 该单元该事项已完成的次数 */
    private int done(JsonObject t, JsonObject tool, JsonObject w) {
        long toolId = l(tool, "taskToolId"), ward = l(w, "id");
        String ids = s(tool, "toolIds");
        long from = day(s(t, "startDate"), 0), to = day(s(t, "endDate"), 1);
        switch ((int) l(tool, "indexType")) {
            case 1:
                return st.where("handTask", h -> l(h, "comId") == l(t, "comId") && (l(h, "originTaskToolId") == toolId
                        || (s(h, "tasktype").equals(ids) && l(h, "wardId") == ward && l(h, "addTime") >= from && l(h, "addTime") < to))).size();
            case 3:
                return st.where("taskCheck", x -> l(x, "taskToolId") == toolId && l(x, "wardId") == ward && l(x, "ifCheck") == 1).size();
            default:
                return st.where("result", x -> {
                    JsonObject lib = st.get("indexLib", l(x, "indexLibId"));
                    boolean sameLib = s(x, "indexLibId").equals(ids) || (lib != null && s(lib, "sourceId").equals(ids));
                    long xw = l(x, "wardId") > 0 ? l(x, "wardId") : l(x, "receiptObj");
                    return l(x, "comId") == l(t, "comId") && (l(x, "originTaskToolId") == toolId
                            || (sameLib && xw == ward && l(x, "addTime") >= from && l(x, "addTime") < to));
                }).size();
        }
    }

    private static long day(String ymd, int addDays) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd").parse(ymd));
            c.add(Calendar.DAY_OF_MONTH, addDays);
            return c.getTimeInMillis();
        } catch (Exception e) {
            return addDays == 0 ? 0 : Long.MAX_VALUE;
        }
    }

    /** 任务（TaskManagementBean 及详情表头）：单元完成数、完成率 */
    private JsonObject taskView(JsonObject t) {
        JsonObject v = t.deepCopy();
        v.remove("tools");
        int finished = 0;
        List<JsonObject> ws = wards(t);
        for (JsonObject w : ws) if (l(unitView(t, w, 0), "finishState") == 1) finished++;
        v.addProperty("taskId", l(t, "id"));
        v.addProperty("addTime", s(t, "addTimeStr"));
        v.addProperty("totalDeptCnt", ws.size());
        v.addProperty("finishDeptCnt", finished);
        v.addProperty("totalCnt", ws.size());
        v.addProperty("finishCnt", finished);
        v.addProperty("finishRate", ws.isEmpty() ? "0%" : Math.round(finished * 100.0 / ws.size()) + "%");
        v.addProperty("isTaskStart", started(t) ? 1 : 0);
        if (!v.has("attachmentList")) v.add("attachmentList", new JsonArray());
        return v;
    }

    /** 单元的任务内容（ExecuteBean）；onlyTool > 0 时只看该事项 */
    private JsonObject unitView(JsonObject t, JsonObject w, long onlyTool) {
        JsonObject d = st.get("dept", l(w, "pId"));
        JsonArray items = new JsonArray();
        int finished = 0, total = 0, checks = 0;
        boolean overdue = Store.fmt(new java.util.Date(), "yyyy-MM-dd").compareTo(s(t, "endDate")) > 0;
        for (JsonObject tool : objects(t.get("tools"))) {
            if (onlyTool > 0 && l(tool, "taskToolId") != onlyTool) continue;
            int need = (int) Math.max(1, l(tool, "requirCnt")), n = done(t, tool, w);
            JsonObject c = l(tool, "indexType") == 3 ? st.first("taskCheck", x -> l(x, "taskToolId") == l(tool, "taskToolId") && l(x, "wardId") == l(w, "id")) : null;
            JsonObject item = tool.deepCopy();
            item.addProperty("taskId", l(t, "id"));
            item.addProperty("wardId", l(w, "id"));
            item.addProperty("comId", s(t, "comId"));
            item.addProperty("checkType", l(t, "checkType"));
            item.addProperty("checkTypeTxt", s(t, "checkTypeTxt"));
            item.addProperty("endDate", s(t, "endDate"));
            item.addProperty("finishCnt", Math.min(n, need));
            item.addProperty("totalCnt", need);
            item.addProperty("requirCnt", need);
            item.addProperty("isFinished", n >= need ? 1 : 0);
            item.addProperty("isTaskStart", started(t) ? 1 : 0);
            item.addProperty("ifCheck", c == null ? 0 : l(c, "ifCheck"));
            item.addProperty("remark", s(c, "remark"));
            items.add(item);
            total++;
            if (n >= need) finished++;
            if (l(tool, "indexType") == 3) checks++;
        }
        return obj("deptId", l(d, "id"), "deptName", s(d, "name"), "wardId", l(w, "id"), "wardName", s(w, "inpatientArea"),
                "totalIndexCnt", total, "finishIndexCnt", finished, "hasCheckIndex", checks,
                "finishState", finished >= total ? 1 : overdue ? 3 : 2, "deptIndexList", items);
    }

    /** 提醒该单元的人员（及其所在科室未指定单元的人员）去完成任务事项；返回提醒的人数 */
    private int notify(Api.Req r, JsonObject t, JsonObject tool, JsonObject w, String msg) {
        String tag = l(tool, "indexType") == 1 ? "TASK_HAND" : "TASK_CHECK";
        int n = 0;
        for (JsonObject u : st.where("user", x -> l(x, "comId") == l(t, "comId") && l(x, "wardId") == l(w, "id"))) {
            String text = msg.isEmpty() ? "请尽快完成任务“" + s(t, "taskName") + "”的" + s(tool, "toolName") : msg;
            a.message(l(u, "id"), tag, "任务提醒", text, r.user, l(t, "id"));
            JsonObject m = st.col("message").get(st.col("message").size() - 1);
            JsonObject d = m.getAsJsonObject("msgData");
            d.addProperty("taskType", tag.substring(5).toLowerCase()); // hand / check, as TaskReminderListActivity reads it
            d.addProperty("taskName", s(t, "taskName"));
            d.addProperty("taskDateStr", s(t, "startDate") + " 至 " + s(t, "endDate"));
            d.addProperty("beginTimeStr", s(t, "startDate"));
            d.addProperty("endTimeStr", s(t, "endDate"));
            d.addProperty("deptName", s(w, "inpatientArea"));
            d.addProperty("taskTypeCN", s(tool, "toolName"));
            d.addProperty("msgInfo", text);
            n++;
        }
        return n;
    }

    // ---- common problems and suggestions (computed from stored results and improvement records) ----

    private void problems() {
        // 检查项的常见问题：该检查项在检查结果里记下的问题与整改建议；type 2 为本人的历史记录，其余为本院的
        a.on(r -> {
            long entry = l(r.body, "entryLibId");
            boolean mine = l(r.body, "type") == 2;
            List<JsonObject> l = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            for (JsonObject res : newestFirst(st.where("result", x -> l(x, "comId") == r.comId() && (!mine || l(x, "userId") == r.uid()))))
                for (JsonObject e : objects(res.get("entryResultList")))
                    if (l(e, "entryLibId") == entry && (!s(e, "entryProblem").isEmpty() || !s(e, "suggest").isEmpty())
                            && seen.add(s(e, "entryProblem") + "\n" + s(e, "suggest")))
                        l.add(commonInfo(1, s(e, "entryProblem"), s(e, "suggest"), l(res, "indexLibId"), s(res, "addTimeStr")));
            return list(pageOf(l, r.body));
        }, "index/getCommonProblemAndSuggestionsByEntryId");
        // 与所填问题相近的常见问题：本院改进记录和检查结果里的问题，type 1 为本人的历史记录，其余为本院的
        a.on(r -> {
            boolean mine = l(r.body, "type") == 1;
            String q = s(r.body, "existProblem") + s(r.body, "title") + s(r.body, "customProblemContent");
            List<JsonObject> l = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            List<JsonObject> src = new ArrayList<>();
            for (String col : new String[]{"pdca", "feedback"})
                for (JsonObject f : st.where(col, x -> l(x, "comId") == r.comId() && (!mine || l(x, "userId") == r.uid()))) {
                    List<JsonObject> maps = objects(f.get("problemMaps"));
                    if (maps.isEmpty()) maps.add(f);
                    for (JsonObject m : maps) src.add(obj("p", s(m, "existProblem"), "s", s(m, "suggest"), "lib", l(f, "indexId"), "t", s(f, "addTimeStr"), "id", l(f, "id")));
                }
            for (JsonObject res : st.where("result", x -> l(x, "comId") == r.comId() && (!mine || l(x, "userId") == r.uid())))
                for (JsonObject e : objects(res.get("entryResultList")))
                    src.add(obj("p", s(e, "entryProblem"), "s", s(e, "suggest"), "lib", l(res, "indexLibId"), "t", s(res, "addTimeStr"), "id", l(res, "id")));
            for (JsonObject x : newestFirst(src))
                if ((!s(x, "p").isEmpty() || !s(x, "s").isEmpty()) && similar(q, s(x, "p") + s(x, "s")) && seen.add(s(x, "p") + "\n" + s(x, "s")))
                    l.add(commonInfo(2, s(x, "p"), s(x, "s"), l(x, "lib"), s(x, "t")));
            return list(pageOf(l, r.body));
        }, "index/getCommonProblems");
    }

    // ---- 问题台账（problemPool/*）：本院检查结果的未达标项（待改进）与改进记录（已生成督导本） ----

    private static final String[] COLORS = {"#3A7CFF", "#F05757", "#0AB6A4", "#FF9C0F", "#8E6CEF", "#26B4FF", "#F5C243", "#999999"};

    private void problemPool() {
        a.on(r -> {
            List<JsonObject> l = pool(r);
            int[] n = new int[4];
            for (JsonObject x : l) n[(int) l(x, "pdcaState")]++;
            return ok(obj("totalCount", l.size(), "improveCount", n[1], "pdcaCount", n[2], "pdcaGenerateCount", n[3]));
        }, "problemPool/getProblemPoolStatisticData");
        a.on(r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : dims(pool(r), l(r.body, "searchType") == 2 ? "answerSubType" : "wardId").values())
                l.add(obj("name", s(d, "dimensionName"), "count", l(d, "problemCount"), "percentage", s(d, "percantage"), "color", COLORS[l.size() % COLORS.length]));
            return list(l);
        }, "problemPool/searchEchartsData");
        a.on(r -> {
            // 一个单元 / 问题子类（dimensionId，为 0 时取问题最多的）的问题，按时间时为全部
            long type = l(r.body, "searchType");
            String key = type == 2 ? "answerSubType" : "wardId";
            List<JsonObject> all = pool(r), rows = new ArrayList<>();
            Map<String, JsonObject> dims = dims(all, key);
            JsonObject d = type == 3 ? obj("dimensionId", 0, "dimensionName", "", "problemCount", all.size(), "percantage", "100%")
                    : dims.getOrDefault(s(r.body, "dimensionId"), dims.isEmpty() ? null : dims.values().iterator().next());
            if (d == null) return ok(obj("searchData", new JsonArray()));
            for (JsonObject x : all) if (type == 3 || s(x, key).equals(s(d, "dimensionId"))) rows.add(x);
            d = d.deepCopy();
            d.add("searchData", page(rows, r.body).get("rows"));
            return ok(d);
        }, "problemPool/searchTableData");
        a.on(r -> ok(arr(tree(pool(r), l(r.body, "searchType"), 0))), "problemPool/searchMoreData");
        a.on(r -> {
            List<JsonObject> l = tree(pool(r), l(r.body, "searchType"), l(r.body, "dimensionId"));
            return ok(l.isEmpty() ? new JsonArray() : l.get(0).get("children"));
        }, "problemPool/getMoreDataByDimensionId");
        a.on(r -> {
            for (JsonObject x : pool(r)) if (l(x, "id") == l(r.body, "id")) return ok(x);
            return err(500, "问题不存在");
        }, "problemPool/getProblemDetailById");
        a.on(r -> {
            // 所选问题的清单文件（CSV），存入文件服务
            StringBuilder sb = new StringBuilder("\uFEFF单元,条目,问题,建议,状态,添加时间,来源\n");
            Set<String> ids = new HashSet<>(Store.strings(r.body.has("idList") ? r.body.getAsJsonArray("idList") : new JsonArray()));
            for (JsonObject x : pool(r))
                if (ids.contains(s(x, "id"))) sb.append(String.join(",", s(x, "wardName"), s(x, "entryName").replace("##[未达标]##", "【未达标】"),
                        s(x, "problem"), s(x, "suggest"), new String[]{"", "待改进", "已加入督导本", "已生成督导本"}[(int) l(x, "pdcaState")],
                        s(x, "addTimeStr"), s(x, "toolsTypeName"))).append('\n');
            String id = Backend.saveFile("问题清单.csv", sb.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return ok(obj("enc", Backend.url() + "/file/" + id, "fileName", "问题清单.csv"));
        }, "problemPool/downloadProblemTableData");
    }

    /** 本院的问题，新的在前，按筛选的时间（startTime..endTime，yyyy-MM-dd）、状态（problemState）、单元（departIds） */
    private List<JsonObject> pool(Api.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject res : st.where("result", x -> l(x, "comId") == r.comId())) {
            List<JsonObject> es = objects(res.get("entryResultList"));
            JsonObject lib = st.get("indexLib", l(res, "indexLibId"));
            for (int i = 0; i < es.size(); i++) {
                JsonObject e = es.get(i), entry = null;
                if (!unmet(e)) continue;
                for (JsonObject x : objects(lib == null ? null : lib.get("entries"))) if (l(x, "entryLibId") == l(e, "entryLibId")) entry = x;
                l.add(problem(l(res, "id") * 100 + i, l(res, "wardId") > 0 ? l(res, "wardId") : l(res, "receiptObj"), res, e,
                        s(entry, "entryName") + "##[未达标]##", s(e, "entryProblem"), s(e, "suggest"), 4, "检查", 1));
            }
        }
        for (String col : new String[]{"pdca", "feedback"})
            for (JsonObject f : st.where(col, x -> l(x, "comId") == r.comId())) {
                List<JsonObject> maps = objects(f.get("problemMaps"));
                JsonObject m = maps.isEmpty() ? f : maps.get(0);
                l.add(problem(l(f, "id") * 100, l(f, "wardId"), f, f, s(f, "indexName"), s(m, "existProblem"), s(m, "suggest"), 5, "督导本", 3));
            }
        String from = s(r.body, "startTime"), to = s(r.body, "endTime");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : newestFirst(l)) {
            String day = s(x, "addTimeStr").length() >= 10 ? s(x, "addTimeStr").substring(0, 10) : "";
            if ((from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)
                    && (l(r.body, "problemState") <= 0 || l(x, "pdcaState") == l(r.body, "problemState"))
                    && (s(r.body, "departIds").isEmpty() || inList(r.body, "departIds", s(x, "wardId")))) out.add(x);
        }
        return out;
    }

    /** 问题台账的一行，也是问题详情（DetailBean） */
    private JsonObject problem(long id, long ward, JsonObject src, JsonObject typed, String entryName, String problem, String suggest,
                               int toolsType, String toolsTypeName, int pdcaState) {
        JsonObject w = st.get("dept", ward), n = w == null ? obj() : a.wardNode(w);
        String[] t = answerTypes(typed).get(0);
        JsonObject user = st.get("user", l(src, "userId"));
        JsonArray history = new JsonArray();
        history.add(obj("id", l(src, "id"), "resultId", l(src, "id"), "userId", l(src, "userId"), "username", s(user, "cnName"),
                "postName", s(user, "postName"), "addTimeStr", s(src, "addTimeStr"), "toolsType", toolsType, "toolsTypeName", toolsTypeName,
                "toolsId", l(src, "toolsId"), "indexLibId", l(src, "indexLibId"), "superState", s(src, "superState")));
        return obj("id", id, "wardId", ward, "wardName", s(n, "name"), "deptId", l(n, "deptId"), "deptName", s(n, "deptName"),
                "branchId", l(n, "branchId"), "branchName", s(n, "branchName"), "entryName", entryName, "problem", problem, "suggest", suggest,
                "addTimeStr", s(src, "addTimeStr"), "toolsType", toolsType, "toolsTypeName", toolsTypeName, "bizTypeName", toolsTypeName,
                "pdcaState", pdcaState, "superState", l(src, "superState"), "toolsId", l(src, "toolsId"), "answerType", t[0],
                "answerTypeName", t[1], "answerSubType", t[2], "answerSubTypeName", t[3], "indexOneName", s(src, "indexName"),
                "sourceInfo", obj("indexId", l(src, "indexLibId"), "indexName", s(src, "indexName"), "entryName", entryName.replace("##[未达标]##", "")),
                "historyRecord", history);
    }

    /** 按某个键（单元 wardId / 问题子类 answerSubType）汇总的问题数和占比，多的在前 */
    private Map<String, JsonObject> dims(List<JsonObject> l, String key) {
        Map<String, JsonObject> m = new LinkedHashMap<>();
        for (JsonObject x : l) {
            JsonObject d = m.computeIfAbsent(s(x, key), k -> obj("dimensionId", k, "dimensionName",
                    key.equals("wardId") ? s(x, "wardName") : s(x, "answerSubTypeName"), "problemCount", 0));
            inc(d, "problemCount");
        }
        List<JsonObject> sorted = new ArrayList<>(m.values());
        sorted.sort((x, y) -> Long.compare(l(y, "problemCount"), l(x, "problemCount")));
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject d : sorted) {
            d.addProperty("percantage", Math.round(l(d, "problemCount") * 100.0 / l.size()) + "%");
            out.put(s(d, "dimensionId"), d);
        }
        return out;
    }

    /** 展开的层级：按单元为 院区 - 科室 - 单元，按问题类别为 类别 - 子类；只展开第一项（或 id 为 open 的那项）的下级 */
    private List<JsonObject> tree(List<JsonObject> l, long type, long open) {
        String[] keys = type == 2 ? new String[]{"answerType", "answerSubType"} : new String[]{"branchId", "deptId", "wardId"};
        return level(l, keys, 0, open, true);
    }

    private List<JsonObject> level(List<JsonObject> l, String[] keys, int depth, long open, boolean expand) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject x : l) groups.computeIfAbsent(s(x, keys[depth]), k -> new ArrayList<>()).add(x);
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
            JsonObject x = g.getValue().get(0);
            String name = s(x, keys[depth].replace("Id", "Name").replace("answerType", "answerTypeName").replace("answerSubType", "answerSubTypeName"));
            JsonObject d = obj("dimensionId", g.getKey(), "dimensionName", name, "problemCount", g.getValue().size(),
                    "percantage", Math.round(g.getValue().size() * 100.0 / l.size()) + "%");
            if (open > 0 ? depth == 0 && open == l(d, "dimensionId") : expand && out.isEmpty() || depth > 0)
                if (depth + 1 < keys.length) d.add("children", arr(level(g.getValue(), keys, depth + 1, 0, true)));
            if (open <= 0 || depth > 0 || open == l(d, "dimensionId")) out.add(d);
        }
        return out;
    }

    private static JsonObject commonInfo(int origin, String problem, String suggest, long indexLibId, String time) {
        return obj("origin", origin, "commonProblem", problem, "existProblem", problem, "standderOrigin", suggest, "suggest", suggest,
                "indexLibId", indexLibId, "problemAddTime", time, "modTime", time);
    }

    /** 查询为空，或两段文字有相同的两个字 */
    private static boolean similar(String q, String text) {
        String t = q.replaceAll("\\s", "");
        if (t.length() < 2) return true;
        for (int i = 0; i + 2 <= t.length(); i++) if (text.contains(t.substring(i, i + 2))) return true;
        return false;
    }

    private static List<JsonObject> pageOf(List<JsonObject> l, JsonObject body) {
        return objects(page(l, body).get("rows"));
    }

    // ---- points, reports, outside services ----

    // ---- customised workspace of after-sale goods (saleGoodIds of the login) ----

    private void sale() {
        a.on(r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : objects(st.seed.get("saleContent")))
                if (!s(r.body, "saleGoodIds").matches("[\\[\\]\\s]*") && inList(r.body, "saleGoodIds", s(c, "saleGoodId"))) l.add(c);
            return page(l, r.body);
        }, "sale/querySaleContentInfoByParam");
        a.on(r -> list(saleChecklist(r)), "sale/queryUserChecklistInfoByParam");
        a.on(r -> {
            int left = 0;
            for (JsonObject c : saleChecklist(r)) if (l(c, "isSelected") == 0) left++;
            return ok(left);
        }, "sale/countUnfinishedChecklistByParam");
        a.on(r -> {
            JsonArray done = r.user.has("saleChecklistDone") ? r.user.getAsJsonArray("saleChecklistDone") : new JsonArray();
            done.add(l(r.body, "id"));
            r.user.add("saleChecklistDone", done);
            return ok("已完成", null);
        }, "sale/insertUnfinishedChecklistByParam");
    }

    /** 使用前需完成的事项，isSelected：本人已完成 */
    private List<JsonObject> saleChecklist(Api.Req r) {
        Set<Long> done = new HashSet<>();
        if (r.user.has("saleChecklistDone")) for (JsonElement e : r.user.getAsJsonArray("saleChecklistDone")) done.add(e.getAsLong());
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : objects(st.seed.get("saleChecklist"))) {
            JsonObject v = c.deepCopy();
            v.addProperty("isSelected", done.contains(l(c, "id")) ? 1 : 0);
            l.add(v);
        }
        return l;
    }

    private void others() {
        a.on(r -> {
            r.user.addProperty("integral", l(r.user, "integral") + 1);
            st.add("integralLog", obj("userId", r.uid(), "integral", 1, "type", s(r.body, "type"), "eventName", "分享",
                    "productName", "", "remark", "分享"));
            return ok("积分+1", l(r.user, "integral"));
        }, "common/addInteral");
        a.on(r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : newestFirst(st.where("integralLog", x -> l(x, "userId") == r.uid()))) {
                JsonObject v = x.deepCopy();
                v.addProperty("addTime", s(x, "addTimeStr"));
                l.add(v);
            }
            return page(l, r.body);
        }, "integral/getIntegralLogList");
        a.on(r -> ok(Backend.url() + "/h5/duiba?uid=" + r.uid() + (s(r.body, "hrefUrl").isEmpty() ? "" : "&redirect=" + s(r.body, "hrefUrl"))),
                "duiba/getDuiBaLoginUrl");
        a.on(r -> ok(obj("openUserId", r.uid(), "url", Backend.url() + "/h5/youzan?uid=" + r.uid())), "youzanbiz/queryLoginInfo");
        a.on(r -> ok(obj("videoId", "v" + st.newId(), "uploadAddress", Backend.url() + "/upload", "uploadAuth", "",
                "fileName", s(r.body, "fileName"))), "vod/getTokenForJson");
        a.on(r -> {
            JsonObject rep = a.save("report.ManagementReport", r);
            rep.addProperty("addUser", r.uid());
            rep.addProperty("addUserCn", s(r.user, "cnName"));
            build(rep);
            // 设为常用：记下本人的模板及所选的工具类型、检查表、单元、执行人
            if (l(rep, "isCommonTp") == 1) {
                JsonObject c = obj("userId", r.uid(), "comId", r.comId(), "tpId", l(rep, "tpId"));
                for (String k : COMMON_TP_LISTS) c.add(k, rep.has(k) && rep.get(k).isJsonArray() ? rep.get(k).deepCopy() : new JsonArray());
                st.add("reportTemplate.CommonTemplate", c);
            }
            return ok("保存成功", l(rep, "id"));
        }, "reportApply/saveReportApply");
        a.on(r -> {
            // 按名称，及筛选的管理领域（模板的标签）、核查范围（模板的维度）、单元、检查表
            String title = s(r.body, "rptTitle");
            long label = l(r.body, "labelType"), dim = l(r.body, "dimValue");
            return page(newestFirst(st.where("report.ManagementReport", x -> l(x, "comId") == r.comId()
                    && (title.isEmpty() || s(x, "rptTitle").contains(title) || s(x, "rptTitleAlias").contains(title))
                    && (label <= 0 && dim <= 0 || objects(st.seed.get("reportTemplates")).stream().anyMatch(t -> l(t, "tpId") == l(x, "tpId")
                            && (label <= 0 || l(t, "reportLabelId") == label) && (dim <= 0 || l(t, "dimValue") == dim)))
                    && hits(r.body, "unitIdList", x, "unitList", "unitId") && hits(r.body, "indexLibIdList", x, "indexLibList", "indexLibId"))), r.body);
        }, "report/searchManagementReport");
        a.on(r -> {
            JsonObject rep = st.get("report.ManagementReport", arId(r));
            return rep == null || l(rep, "comId") != r.comId() ? err(500, "报告不存在") : ok(rep);
        }, "report/getManagementReportDetail");
        a.on(r -> {
            JsonObject rep = st.get("report.ManagementReport", arId(r));
            if (rep == null) return err(500, "报告不存在");
            build(rep);
            return ok("已重新生成", l(rep, "state"));
        }, "reportApply/reBuildReport");
        a.on(r -> {
            st.delete("report.ManagementReport", arId(r));
            return ok("删除成功", null);
        }, "report/delManagementReport");
        a.on(r -> {
            JsonObject c = commonTemplate(r);
            if (c == null) return err(500, "常用模板不存在");
            JsonObject v = obj();
            for (String k : COMMON_TP_LISTS) v.add(k, c.get(k));
            return ok(v);
        }, "reportTemplate/queryCommonTemplate");
        a.on(r -> {
            if (commonTemplate(r) != null) st.delete("reportTemplate.CommonTemplate", l(r.body, "commonTemplateId"));
            return ok("删除成功", null);
        }, "reportTemplate/delCommonTemplate");
        a.on(r -> {
            // 首个标签为“常用”（labelType 0）
            List<JsonObject> l = new ArrayList<>(objects(st.seed.get("reportLabels")));
            l.add(0, obj("id", 0, "reportLabelId", 0, "reportLabelName", "常用", "labelName", "常用", "name", "常用"));
            return list(l);
        }, "reportTemplate/selectReportLabel");
        a.on(r -> {
            // 报告可选的督导工具：工具（模板限定的）及其下本院可用的检查表（source = 工具 id）
            Set<String> allowed = new HashSet<>();
            for (JsonObject tp : objects(st.seed.get("reportTemplates")))
                if (l(tp, "tpId") == l(r.body, "tpId")) for (JsonObject t : objects(tp.get("toolsTypeList"))) allowed.add(s(t, "toolsId"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : st.col("tools")) {
                if (!allowed.isEmpty() && !allowed.contains(s(t, "id"))) continue;
                JsonArray children = new JsonArray();
                for (JsonObject x : sheetList(r, -1))
                    if (s(x, "toolsId").equals(s(t, "id")) && s(x, "indexName").contains(s(r.body, "indexName")))
                        children.add(obj("id", s(x, "indexLibId"), "name", s(x, "indexName"), "type", 3, "source", s(t, "id")));
                if (children.size() > 0) l.add(obj("id", s(t, "id"), "name", s(t, "toolsName"), "type", 2, "children", children));
            }
            return list(l);
        }, "report/searchServiceUnitToolsList");
        // 学习平台的学习记录、考试记录、证书（种子，发给 comId 医院的人员）：本院的，按名称（taskName / 证书的 certificateName）、taskState 筛选
        for (String[] p : new String[][]{{"task/queryMyStudyRecordList", "studyRecords", "taskName", "taskName"},
                {"taskV2/queryMyExmRecord", "examRecords", "taskName", "taskName"}, {"task/getPersonCertList", "certificates", "name", "certificateName"}})
            a.on(r -> {
                String name = s(r.body, p[3]), state = s(r.body, "taskState");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject x : objects(st.seed.get(p[1])))
                    if (l(x, "comId") == r.comId() && s(x, p[2]).contains(name) && (state.isEmpty() || state.equals(s(x, "taskState")))) l.add(x);
                return Api.pageArray(l, r.body);
            }, p[0]);
        a.on(r -> {
            // 质控中心的通知（种子）：发到本院所在地区的，按 noticeType 筛选
            JsonObject com = st.get("company", r.comId());
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : newestFirst(objects(st.seed.get("notices"))))
                if (inArea(x, com) && (s(r.body, "noticeType").isEmpty() || s(r.body, "noticeType").equals(s(x, "noticeType")))) l.add(x);
            return Api.pageArray(l, r.body);
        }, "notice/searchNoticeInfos");
        a.on(r -> {
            // 问卷（种子）：发到 userId 医院所在地区的；finished 1 为该院已提交的（finishedComIds），0 为未提交的
            JsonObject u = l(r.body, "userId") > 0 ? st.get("user", l(r.body, "userId")) : r.user;
            JsonObject com = st.get("company", l(u, "comId"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : newestFirst(objects(st.seed.get("questionnaires"))))
                if (inArea(x, com) && Store.strings(x.getAsJsonArray("finishedComIds")).contains(s(com, "id")) == (l(r.body, "finished") == 1)) l.add(x);
            return page(l, r.body);
        }, "wjxQuestionnaireRef/searchWjxQuestionnaire");
        a.on(r -> {
            String text = !s(r.body, "keyWord").isEmpty() ? s(r.body, "keyWord") : s(r.body, "fulltext").isEmpty() ? s(r.body, "keyword") : s(r.body, "fulltext");
            // 按报告名称匹配，highlightStr 中命中的关键字以成对的 # 标出
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : newestFirst(st.where("report.ManagementReport", x -> l(x, "comId") == r.comId()))) {
                String title = s(x, "rptTitleAlias").isEmpty() ? s(x, "rptTitle") : s(x, "rptTitleAlias");
                if (!text.isEmpty() && !title.contains(text)) continue;
                JsonObject v = x.deepCopy();
                v.addProperty("highlightStr", text.isEmpty() ? title : title.replace(text, "#" + text + "#"));
                l.add(v);
            }
            return page(l, r.body);
        }, "report/queryReportInstanceByFulltext");
        a.on(r -> ok(obj("count", 0)), "report/checkHasQcCenterReport");
        a.on(r -> {
            // 筛选项：管理领域（报告标签）与核查范围（模板的统计维度），各以不限（无 id）打头
            JsonArray labels = new JsonArray(), dims = new JsonArray();
            labels.add(obj("name", "全部"));
            dims.add(obj("name", "全部"));
            for (JsonObject x : objects(st.seed.get("reportLabels"))) labels.add(obj("id", l(x, "reportLabelId"), "name", s(x, "reportLabelName")));
            Set<String> seen = new HashSet<>();
            for (JsonObject t : objects(st.seed.get("reportTemplates")))
                if (seen.add(s(t, "dimValue"))) dims.add(obj("id", l(t, "dimValue"), "name", s(t, "dimName")));
            return ok(obj("labelTypeList", labels, "supervisionTypeList", dims, "unitIdList", new JsonArray()));
        }, "reportApply/queryLabelTypeAndSupervisionType");
        a.on(r -> {
            // 报告的统计条件（ConditionBean）：所选执行人、单元、检查表、工具以名称列出
            JsonObject rep = st.get("report.ManagementReport", l(r.body, "reportId") > 0 ? l(r.body, "reportId") : arId(r));
            if (rep == null) return err(500, "报告不存在");
            JsonArray executors = new JsonArray(), units = new JsonArray(), libs = new JsonArray();
            List<String> tools = new ArrayList<>();
            for (JsonObject x : objects(rep.get("executorList"))) executors.add(s(x, "cnName").isEmpty() ? s(x, "unitName") : s(x, "cnName"));
            for (JsonObject x : objects(rep.get("unitList"))) units.add(s(x, "unitName").isEmpty() ? s(x, "name") : s(x, "unitName"));
            for (JsonObject x : objects(rep.get("indexLibList"))) libs.add(s(x, "indexLibName").isEmpty() ? s(x, "name") : s(x, "indexLibName"));
            for (JsonObject x : objects(rep.get("toolsTypeList"))) tools.add(s(x, "toolsName").isEmpty() ? s(x, "toolsTypeName") : s(x, "toolsName"));
            return ok(obj("id", l(rep, "id"), "tpId", l(rep, "tpId"), "startTime", s(rep, "startTimeStr"), "endTime", s(rep, "endTimeStr"),
                    "cycleFullName", s(rep, "cycleFullName"), "rptTitle", s(rep, "rptTitle"), "rptTitleAlias", s(rep, "rptTitleAlias"),
                    "executorList", executors, "executors", String.join("、", Store.strings(executors)), "unitNameList", units,
                    "unitName", String.join("、", Store.strings(units)), "indexLibNameList", libs,
                    "indexLibName", String.join("、", Store.strings(libs)), "toolName", String.join("、", tools), "checkType", ""));
        }, "reportApply/selectReportApplyConditions");
        a.on(r -> {
            List<JsonObject> l = new ArrayList<>();
            long label = l(r.body, "labelType") > 0 ? l(r.body, "labelType") : l(r.body, "reportLabelId");
            if (label <= 0) {   // 常用：本人设为常用的模板，带 commonTemplateId
                for (JsonObject c : newestFirst(st.where("reportTemplate.CommonTemplate", x -> l(x, "userId") == r.uid())))
                    for (JsonObject tp : objects(st.seed.get("reportTemplates")))
                        if (l(tp, "tpId") == l(c, "tpId")) {
                            JsonObject v = tp.deepCopy();
                            v.addProperty("commonTemplateId", l(c, "id"));
                            l.add(v);
                        }
            }
            for (JsonObject tp : objects(st.seed.get("reportTemplates")))
                if (l(tp, "reportLabelId") == label) l.add(tp);
            return page(l, r.body);
        }, "reportTemplate/selectReportTemplateByLabel");
        a.on(r -> ok(cycleRules(r)), "reportTemplate/getCycleRules");
        a.on(r -> ok(cycleDates(r)), "reportTemplate/queryCycleRules");
        a.on(r -> {
            JsonObject c = r.body.deepCopy();
            c.remove("authent");
            st.get("company", r.comId()).add("cycleRules" + l(c, "cycleType"), c);
            return ok("保存成功", c);
        }, "reportTemplate/setCycleRules");
        qcCenters();
    }

    /** 质控中心发布的记录（provinceCode、cityCode 为中心所在地区，cityCode 为空即全省）是否发到医院 com 所在地区 */
    private static boolean inArea(JsonObject x, JsonObject com) {
        return s(x, "provinceCode").equals(s(com, "provinceCode")) && (s(x, "cityCode").isEmpty() || s(x, "cityCode").equals(s(com, "cityCode")));
    }

    // ---- 质控中心版（WebUrl.isControl）：各级地区即各级质控中心（省 1、市 2、区县 3，id 为地区编码）；
    //      专家为在中心任角色（QC_CENTER_USER_ROLE_LIST）的人员，记在 qcCenterUser {userId, qcCenterId, roleCode} ----

    private void qcCenters() {
        a.on(r -> {
            List<JsonObject> all = centers();
            long prov = l(st.get("company", r.comId()), "provinceCode");
            JsonObject root = all.get(0);
            for (JsonObject c : all) if (l(c, "id") == prov) root = c;
            return ok(tree(root, all));
        }, "qcCenter/findQcCenterTree");
        a.on(r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject u : st.col("user")) if (!roleRows(l(u, "id"), l(r.body, "qcCenterId")).isEmpty()) l.add(u);
            return page(people(l, r.body), r.body);
        }, "qcCenter/getQcCenterUserList2");
        a.on(r -> page(people(st.where("user", u -> l(u, "comId") == l(r.body, "comId")), r.body), r.body),
                "qcCenter/findCompanyUserList");
        a.on(r -> page(people(st.col("user"), r.body), r.body), "qcCenter/findUserInfoList");
        a.on(r -> {
            // 组织：名称含 searchStr 的质控中心（orgType 1）与医疗机构（orgType 2）
            String q = s(r.body, "searchStr");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : centers()) if (s(c, "qcCenterName").contains(q)) l.add(tree(c, new ArrayList<>()));
            for (JsonObject c : st.col("company"))
                if (s(c, "comName").contains(q)) l.add(obj("id", l(c, "id"), "name", s(c, "comName"), "qcCenterName", s(c, "comName"),
                        "orgType", 2, "userNum", a.usersOf(l(c, "id")).size()));
            return page(l, r.body);
        }, "qcCenter/findOrganInfoList");
        a.on(r -> {
            // 医疗机构：市 {cityName, companyList: 区县 {districtName, companyCount, companyList: 机构 {id, comName, userNum}}}
            Map<String, Map<String, List<JsonObject>>> cities = new LinkedHashMap<>();
            for (JsonObject c : st.col("company"))
                if (inList(r.body, "gradeList", s(c, "grade")) && inList(r.body, "categoryList", s(c, "category"))
                        && inList(r.body, "comTypeList", s(c, "comType")))
                    cities.computeIfAbsent(s(c, "cityName"), k -> new LinkedHashMap<>()).computeIfAbsent(s(c, "districtName"), k -> new ArrayList<>())
                            .add(obj("id", l(c, "id"), "comName", s(c, "comName"), "userNum", a.usersOf(l(c, "id")).size()));
            JsonArray out = new JsonArray();
            for (Map.Entry<String, Map<String, List<JsonObject>>> city : cities.entrySet()) {
                JsonArray ds = new JsonArray();
                for (Map.Entry<String, List<JsonObject>> d : city.getValue().entrySet())
                    ds.add(obj("districtName", d.getKey(), "companyCount", d.getValue().size(), "companyList", arr(d.getValue())));
                out.add(obj("cityName", city.getKey(), "companyList", ds));
            }
            return ok(out);
        }, "qcCenter/findCompanyInfoList");
        a.on(r -> {
            // 当前用户任主任委员（1、5）的中心，各带被操作人 userId 在其中的角色
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject c : centers())
                for (JsonObject m : roleRows(r.uid(), l(c, "id"))) if (l(m, "roleCode") == 1 || l(m, "roleCode") == 5) mine.add(c);
            return ok(centerRoles(l(r.body, "userId"), mine, true));
        }, "qcCenter/findQcCenterRole");
        a.on(r -> {
            long uid = l(r.body, "userId"), cid = l(r.body, "qcCenterId");
            boolean add = r.path.contains("add");
            List<String> codes = Store.strings(r.body.has("roleCodes") ? r.body.getAsJsonArray("roleCodes") : new JsonArray());
            if (!s(r.body, "roleCode").isEmpty()) codes.add(s(r.body, "roleCode"));
            for (String code : codes) {
                st.col("qcCenterUser").removeIf(m -> l(m, "userId") == uid && l(m, "qcCenterId") == cid && s(m, "roleCode").equals(code));
                if (add) st.add("qcCenterUser", obj("userId", uid, "qcCenterId", cid, "roleCode", code));
            }
            return ok(add ? "添加成功" : "移除成功", people(st.where("user", u -> l(u, "id") == uid), r.body).get(0));
        }, "qcCenter/addUserToQcCenter2", "qcCenter/removeUserByQcCenter2");
    }

    /** 各级质控中心，上级在前 */
    List<JsonObject> centers() {
        List<JsonObject> l = new ArrayList<>();
        centers(l, st.seed.get("areas"), null);
        return l;
    }

    private void centers(List<JsonObject> into, JsonElement areas, JsonObject parent) {
        for (JsonObject x : objects(areas)) {
            JsonObject c = obj("id", l(x, "code"), "parentId", l(parent, "id"), "qcCenterName", s(x, "name") + "感控质控中心",
                    "name", s(x, "name") + "感控质控中心", "qcCenterGrade", l(parent, "qcCenterGrade") + 1, "orgType", 1);
            into.add(c);
            centers(into, x.get("children"), c);
        }
    }

    /** 中心及其下级（childQcCenterList），带市级、县级中心数与专家数 */
    private JsonObject tree(JsonObject c, List<JsonObject> all) {
        JsonObject n = c.deepCopy();
        JsonArray kids = new JsonArray();
        long cities = 0, districts = 0;
        for (JsonObject k : all)
            if (l(k, "parentId") == l(c, "id")) {
                JsonObject t = tree(k, all);
                kids.add(t);
                if (l(k, "qcCenterGrade") == 2) cities++;
                else districts++;
                districts += l(t, "districtCount");
            }
        n.add("childQcCenterList", kids);
        n.addProperty("cityCount", cities);
        n.addProperty("districtCount", districts);
        n.addProperty("userNum", st.where("user", u -> !roleRows(l(u, "id"), l(c, "id")).isEmpty()).size());
        return n;
    }

    private List<JsonObject> roleRows(long uid, long center) {
        return st.where("qcCenterUser", m -> l(m, "userId") == uid && l(m, "qcCenterId") == center);
    }

    /** 用户在各中心的角色 [{qcCenterId, qcCenterName, roleCodes, roleNames}]（逗号分隔）；all 为假时只列有角色的中心 */
    JsonArray centerRoles(long uid, List<JsonObject> centers, boolean all) {
        JsonArray out = new JsonArray();
        for (JsonObject c : centers) {
            List<String> codes = new ArrayList<>(), names = new ArrayList<>();
            for (JsonObject m : roleRows(uid, l(c, "id"))) {
                codes.add(s(m, "roleCode"));
                names.add(a.dictName("QC_CENTER_USER_ROLE_LIST", s(m, "roleCode")));
            }
            if (all || !codes.isEmpty()) out.add(obj("qcCenterId", l(c, "id"), "qcCenterName", s(c, "qcCenterName"),
                    "roleCodes", String.join(",", codes), "roleNames", String.join(",", names)));
        }
        return out;
    }

    /** 人员行（姓名、单位、岗位、中心角色 centerRoleInfoList），按姓名 / 手机号 / 单位名含 cnName 或 searchStr 筛选 */
    private List<JsonObject> people(List<JsonObject> users, JsonObject body) {
        String q = s(body, "cnName").isEmpty() ? s(body, "searchStr") : s(body, "cnName");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject u : users) {
            JsonObject v = a.userView(u);
            if (!(s(v, "cnName") + s(v, "mobile") + s(v, "comName")).contains(q)) continue;
            v.add("centerRoleInfoList", centerRoles(l(u, "id"), centers(), false));
            l.add(v);
        }
        return l;
    }
}
