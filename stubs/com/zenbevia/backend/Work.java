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
        a.on(r -> list(st.col("module")), "module/moduleInfo/list");
        a.on(r -> list(st.where("module", m -> l(m, "isSys") == 1)), "module/moduleInfo/listForHome");
        a.on(r -> r.user.has("modules") ? list(objects(r.user.get("modules")))
                : list(st.where("module", m -> l(m, "isSys") == 1)), "module/moduleUser/listByUserId");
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
        a.on(r -> list(objects(st.seed.get("cfgInfo"))), "tools/getToolsTypeCfgInfo");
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

    /** 未达标项：得分低于该项分值，或记下了存在问题 */
    static boolean unmet(JsonObject e) {
        return (e.has("score") && !e.get("score").isJsonNull() && d(e, "entryScore") > 0 && d(e, "score") < d(e, "entryScore"))
                || !s(e, "entryProblem").isEmpty();
    }

    // ---- check sheets and their results ----

    private void sheets() {
        a.on(r -> list(sheetList(r, l(r.body, "isSys") == 1 && r.comId() > 0 ? r.comId() : 0)), "index/getIndexListByToolsId");
        a.on(r -> list(sheetList(r, 0)), "index/getTastIndexList");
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
            String name = s(r.body, "indexName");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : sheetList(r, -1)) if (s(x, "indexName").contains(name)) l.add(x);
            return page(l, r.body);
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
            if (l(res, "executor") <= 0) res.addProperty("executor", r.uid());
            if (s(res, "executeName").isEmpty()) res.addProperty("executeName", s(r.user, "cnName"));
            if (s(res, "executeTime").isEmpty()) res.addProperty("executeTime", Store.now());
            if (l(res, "taskState") <= 1) res.addProperty("taskState", 2);
            res.addProperty("taskStateName", l(res, "taskState") == 2 ? "已完成" : "进行中");
            double score = 0;
            int unmet = 0;
            for (JsonObject e : objects(res.get("entryResultList"))) {
                score += d(e, "score");
                if (unmet(e)) unmet++;
            }
            if (s(res, "resultScore").isEmpty()) res.addProperty("resultScore", String.valueOf(score));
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
            return list(l);
        }, "task/getTaskDeptDetail");
        a.on(r -> ok(obj("count", results(r).size())), "report/hasSummaryReportExampleCount");
        a.on(r -> {
            // 汇总报告：按检查表汇总本院的检查结果
            Map<Long, JsonObject> byLib = new LinkedHashMap<>();
            for (JsonObject res : results(r)) {
                JsonObject sum = byLib.computeIfAbsent(l(res, "indexLibId"), k -> obj("id", k, "indexLibId", k,
                        "indexName", s(res, "indexName"), "toolsId", l(res, "toolsId"), "count", 0, "unmetCount", 0));
                sum.addProperty("count", l(sum, "count") + 1);
                sum.addProperty("unmetCount", l(sum, "unmetCount") + l(res, "unmetCount"));
                sum.addProperty("lastTime", s(res, "executeTime"));
            }
            return list(new ArrayList<>(byLib.values()));
        }, "report/searchSummaryReport");
        a.on(r -> list(objects(st.seed.get("reportExamples"))), "report/searchSummaryReportExample");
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
        b.addProperty("isCan", 1);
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
        long com = r.comId(), tools = l(r.body, "toolsId");
        return st.where("result", x -> l(x, "comId") == com && (tools <= 0 || l(x, "toolsId") == tools)
                && inList(r.body, "indexLibIdStr", s(x, "indexLibId")) && inList(r.body, "deptIdStr", s(x, "deptId")));
    }

    // ---- hand hygiene ----

    private void hand() {
        // HandTaskUploader 上传一条本地观察记录（TaskVo 的 JSON），FailLogUpload 上传失败日志
        a.on(r -> {
            JsonObject t = a.save("handTask", r);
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
            for (JsonObject t : inMonth("handTask", r.comId(), 0)) {
                if ((l(t, "isYcx") == 1) != ycx || (l(r.body, "wardId") > 0 && l(t, "wardId") != l(r.body, "wardId"))) continue;
                for (JsonObject p : objects(t.has("fiveTasks") && t.get("fiveTasks").isJsonArray() ? t.get("fiveTasks") : parse(s(t, "fiveTasks")))) {
                    String post = s(p, "ppostName").isEmpty() ? s(p, "pname") : s(p, "ppostName");
                    JsonObject c = byPost.computeIfAbsent(post, k -> obj("postName", k, "count", 0));
                    c.addProperty("count", l(c, "count") + objects(p.get("subTasks")).size());
                }
            }
            return ok(obj("list", arr(new ArrayList<>(byPost.values())), "wardId", l(r.body, "wardId")));
        }, "handHygiene/getCurrentPostTimer", "handHygiene/getYcxPostTimer");
        a.on(r -> ok(st.seed.get("ycxSettings")), "handHygiene/getYcxSettingInfos");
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
        return st.where("handTask", t -> l(t, "comId") == com && (l(t, "isYcx") == 1) == ycx
                && inList(r.body, "deptIds", s(t, "department")) && inList(r.body, "wardIds", s(t, "wardId")));
    }

    // ---- PDCA (new-version improvement): 1 发起 2 原因分析/整改 3 自评 4 感控评价 5 结案 ----

    private void pdca() {
        a.on(r -> {
            JsonObject f = st.get("pdca", l(r.body, "id"));
            int sent = (int) l(r.body, "superState");
            if (f == null) {
                f = a.save("pdca", r);
                if (sent <= 0) setState(f, 2, 201);
                message(r, f, "新的改进问题");
            } else {
                int old = (int) l(f, "superState");
                merge(f, r.body);
                if (l(r.body, "isTemporarySave") == 1) setState(f, old, (int) l(f, "superSubState"));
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
            return f == null ? ok("该记录已被删除", null) : ok(f);
        }, "pdcaFlow/getPdcaFlowDetailV2");
        a.on(r -> page(newestFirst(flows("pdca", r, s(r.body, "searchTag"))), r.body), "pdcaFlow/searchPage");
        a.on(r -> {
            st.delete("pdca", l(r.body, "id"));
            return ok("删除成功", null);
        }, "pdcaFlow/deletePdcaFlowResult");
        a.on(r -> ok(tabCounts("pdca", r)), "pdcaFlow/getPdcaTabCountMap");
        a.on(r -> ok(statistics("pdca", r)), "pdcaFlow/getEvaFeedbackStastic");
        a.on(r -> ok(st.seed.get("pdcaSettings")), "pdcaFlow/selectPdcaSettings");
    }

    private static void setState(JsonObject f, int state, int sub) {
        f.addProperty("superState", String.valueOf(state));
        f.addProperty("superSubState", String.valueOf(sub > 0 ? sub : state * 100 + 1));
        f.addProperty("modTimeStr", Store.now());
    }

    private void message(Api.Req r, JsonObject f, String title) {
        for (JsonObject u : st.where("user", x -> l(x, "comId") == r.comId() && l(x, "id") != r.uid()
                && (l(x, "wardId") == l(f, "wardId") || l(x, "isAdmin") == 1)))
            a.message(l(u, "id"), "WORK_001", title, s(f, "indexName").isEmpty() ? s(f, "existProblem") : s(f, "indexName"), r.user);
    }

    /** 按页签过滤：TAG_BACKLOG 待办（≤2），TAG_IMROVING 改进中（3、4），TAG_CLOSE 已结案（5） */
    private List<JsonObject> flows(String col, Api.Req r, String tag) {
        long com = r.comId();
        return st.where(col, f -> {
            int state = (int) l(f, "superState");
            if (l(f, "comId") != com || !inList(r.body, "wardIds", s(f, "wardId")) || !inList(r.body, "superStates", s(f, "superState")))
                return false;
            switch (tag) {
                case "TAG_BACKLOG":
                    return state <= 2;
                case "TAG_IMROVING":
                    return state == 3 || state == 4;
                case "TAG_CLOSE":
                    return state >= 5;
                default:
                    return true;
            }
        });
    }

    private JsonObject tabCounts(String col, Api.Req r) {
        return obj("TAG_BACKLOG", flows(col, r, "TAG_BACKLOG").size(), "TAG_IMROVING", flows(col, r, "TAG_IMROVING").size(),
                "TAG_CLOSE", flows(col, r, "TAG_CLOSE").size(), "total", flows(col, r, "").size());
    }

    /** 按问题类型统计进行中 / 已结案 */
    private JsonObject statistics(String col, Api.Req r) {
        Map<String, JsonObject> byType = new LinkedHashMap<>();
        for (JsonObject f : flows(col, r, "")) {
            String type = s(f, "answerTypeName").isEmpty() ? "其他" : s(f, "answerTypeName");
            JsonObject row = byType.computeIfAbsent(type, k -> obj("answerTypeName", k, "answerTypeId", s(f, "answerType"),
                    "goingCnt", 0, "finishCnt", 0, "totalCnt", 0, "answerTypeCnt", 0));
            boolean done = l(f, "superState") >= 5;
            row.addProperty(done ? "finishCnt" : "goingCnt", l(row, done ? "finishCnt" : "goingCnt") + 1);
            row.addProperty("totalCnt", l(row, "totalCnt") + 1);
            row.addProperty("answerTypeCnt", l(row, "totalCnt"));
        }
        List<JsonObject> rows = new ArrayList<>(byType.values());
        return obj("rows", arr(rows), "total", 1, "records", rows.size(), "page", 1, "pageSize", rows.size());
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
        a.on(r -> page(newestFirst(st.where("feedback", f -> l(f, "comId") == r.comId() && l(f, "superState") < 5)), r.body),
                "eva/feedback/getRemindList");
        a.on(r -> {
            st.delete("feedback", l(r.body, "id"));
            return ok("删除成功", null);
        }, "eva/feedback/deleteFeedbackResult", "task/deleteTaskById");
        a.on(r -> {
            JsonObject f = st.get("feedback", l(r.body, "id"));
            if (f != null) message(r, f, "督导反馈提醒");
            return ok("提醒已发送", null);
        }, "eva/feedback/sendFeedBackMessage");
        a.on(r -> ok(tabCounts("feedback", r)), "eva/feedback/getTypeDataCount");
        a.on(r -> ok(statistics("feedback", r)), "eva/feedback/getEvaFeedbackStastic");
    }

    /** 本院的统计周期规则，未设置时按自然月 */
    private JsonObject cycleRules(Api.Req r) {
        JsonObject c = st.get("company", r.comId());
        if (c != null && c.has("cycleRules")) return c.getAsJsonObject("cycleRules");
        return obj("cycleType", 2, "cycleTypeName", "按月", "startMonthRule", "0", "endMonthRule", "0", "startDayRule", "1",
                "endDayRule", "31", "orgType", 1, "orgId", r.comId(), "type", 1, "typePosition", 0);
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
        return r -> r.body.has("page") ? page(newestFirst(mine(r)), r.body) : list(newestFirst(mine(r)));
    }

    private List<JsonObject> mine(Api.Req r) {
        return st.where("message", m -> l(m, "objId") == r.uid()
                && (s(r.body, "msgType").isEmpty() || s(m, "msgType").equals(s(r.body, "msgType")))
                && (s(r.body, "msgTag").isEmpty() || s(m, "msgTag").equals(s(r.body, "msgTag"))));
    }

    // ---- points, reports, outside services ----

    private void others() {
        a.on(r -> {
            r.user.addProperty("integral", l(r.user, "integral") + 1);
            st.add("integralLog", obj("userId", r.uid(), "integral", 1, "type", s(r.body, "type"), "remark", "分享"));
            return ok("积分+1", l(r.user, "integral"));
        }, "common/addInteral");
        a.on(r -> page(newestFirst(st.where("integralLog", x -> l(x, "userId") == r.uid())), r.body), "integral/getIntegralLogList");
        a.on(r -> ok(Backend.url() + "/h5/duiba?uid=" + r.uid() + (s(r.body, "hrefUrl").isEmpty() ? "" : "&redirect=" + s(r.body, "hrefUrl"))),
                "duiba/getDuiBaLoginUrl");
        a.on(r -> ok(obj("openUserId", r.uid(), "url", Backend.url() + "/h5/youzan?uid=" + r.uid())), "youzanbiz/queryLoginInfo");
        a.on(r -> ok(obj("videoId", "v" + st.newId(), "uploadAddress", Backend.url() + "/upload", "uploadAuth", "",
                "fileName", s(r.body, "fileName"))), "vod/getTokenForJson");
        a.on(r -> {
            JsonObject rep = a.save("report.ManagementReport", r);
            rep.addProperty("reportState", 1);
            return ok("保存成功", l(rep, "id"));
        }, "reportApply/saveReportApply");
        a.on(r -> page(newestFirst(st.where("report.ManagementReport", x -> l(x, "comId") == r.comId())), r.body),
                "report/searchManagementReport");
        a.on(r -> {
            JsonObject rep = st.get("report.ManagementReport", l(r.body, "id"));
            if (rep == null) return err(500, "报告不存在");
            rep.addProperty("reportState", 1);
            rep.addProperty("modTimeStr", Store.now());
            return ok("已重新生成", 1);
        }, "reportApply/reBuildReport");
        a.on(r -> {
            st.delete("report.ManagementReport", l(r.body, "id"));
            return ok("删除成功", null);
        }, "report/delManagementReport");
        a.on(r -> {
            // 常用模板：本院的检查工具、检查表、单元和执行人
            List<JsonObject> units = new ArrayList<>(), users = new ArrayList<>();
            for (JsonObject w : st.where("dept", x -> "ward".equals(s(x, "type")) && l(x, "comId") == r.comId())) {
                JsonObject n = a.wardNode(w);
                units.add(obj("id", l(w, "id"), "unitId", l(w, "id"), "unitName", s(w, "inpatientArea"), "deptId", l(n, "deptId"),
                        "deptName", s(n, "deptName"), "TYPE", "TWO"));
            }
            for (JsonObject u : a.usersOf(r.comId())) users.add(obj("id", l(u, "id"), "unitName", s(u, "cnName"), "TYPE", "TWO"));
            return ok(obj("toolsTypeList", arr(st.col("tools")), "indexLibList", arr(sheetList(r, -1)),
                    "unitList", arr(units), "executorList", arr(users)));
        }, "reportTemplate/queryCommonTemplate");
        a.on(r -> list(objects(st.seed.get("reportLabels"))), "reportTemplate/selectReportLabel");
        a.on(r -> list(newestFirst(st.where(r.path, x -> l(x, "userId") == r.uid()))),
                "notice/searchNoticeInfos", "task/queryMyStudyRecordList", "taskV2/queryMyExmRecord", "task/getPersonCertList");
        a.on(r -> page(objects(st.seed.get("questionnaires")), r.body), "wjxQuestionnaireRef/searchWjxQuestionnaire");
        a.on(r -> {
            String text = s(r.body, "fulltext").isEmpty() ? s(r.body, "keyword") : s(r.body, "fulltext");
            return page(newestFirst(st.where("report.ManagementReport", x -> l(x, "comId") == r.comId() && x.toString().contains(text))), r.body);
        }, "report/queryReportInstanceByFulltext");
        a.on(r -> ok(obj("count", 0)), "report/checkHasQcCenterReport");
        a.on(r -> ok(obj("labelTypeList", st.seed.get("reportLabels"), "supervisionTypeList", st.seed.get("supervisionClass"),
                "indexLibIdList", new JsonArray(), "indexLibId", arr(sheetList(r, -1)), "supervisionType", new JsonArray(),
                "unitIdList", new JsonArray())), "reportApply/queryLabelTypeAndSupervisionType");
        a.on(r -> {
            JsonObject rep = st.get("report.ManagementReport", l(r.body, "id"));
            JsonObject c = rep == null ? new JsonObject() : rep.deepCopy();
            for (String k : new String[]{"executorList", "unitNameList", "indexLibNameList"}) if (!c.has(k) || !c.get(k).isJsonArray()) c.add(k, new JsonArray());
            return ok(c);
        }, "reportApply/selectReportApplyConditions");
        a.on(r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject tp : objects(st.seed.get("reportTemplates")))
                if (l(r.body, "reportLabelId") <= 0 || l(tp, "reportLabelId") == l(r.body, "reportLabelId")) l.add(tp);
            return page(l, r.body);
        }, "reportTemplate/selectReportTemplateByLabel");
        a.on(r -> ok(cycleRules(r)), "reportTemplate/getCycleRules");
        a.on(r -> {
            JsonObject c = cycleRules(r);
            return ok(obj("id", r.comId(), "cycleType", l(c, "cycleType"), "cycleTypeName", s(c, "cycleTypeName"),
                    "startCycle", s(c, "startDayRule"), "endCycle", s(c, "endDayRule")));
        }, "reportTemplate/queryCycleRules");
        a.on(r -> {
            JsonObject c = r.body.deepCopy();
            c.remove("authent");
            st.get("company", r.comId()).add("cycleRules", c);
            return ok("保存成功", c);
        }, "reportTemplate/setCycleRules");
        // 质控中心版（WebUrl.isControl）：本机构为唯一节点的质控中心树
        a.on(r -> ok(obj("id", r.comId(), "name", a.comName(r.comId()), "qcCenterName", a.comName(r.comId()),
                "children", new JsonArray())), "qcCenter/findQcCenterTree");
    }
}
