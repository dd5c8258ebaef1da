// Stand-in for the maker's backend server (REST, work-circle, file server, WeChat OAuth): the REST dispatcher.
// A table maps each plain path the app calls to an operation on the Store; paths not in the table fall back
// by the verb in their name (get/query/list/search/page -> list or get, add/save/submit -> add,
// update/edit -> edit, del/delete -> delete). Real logic here only for the account (SMS codes, register,
// login, tokens, WeChat binding), hospital membership and the hospital's units; the work side is in Work.
package com.zenbevia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

import static com.zenbevia.backend.Store.arr;
import static com.zenbevia.backend.Store.l;
import static com.zenbevia.backend.Store.merge;
import static com.zenbevia.backend.Store.s;

final class Api {

    interface Route {
        JsonObject run(Req r) throws Exception;
    }

    static final class Req {
        final String path;
        final JsonObject body;
        JsonObject user;

        Req(String path, JsonObject body) {
            this.path = path;
            this.body = body;
        }

        long comId() {
            long c = l(body, "comId");
            return c > 0 ? c : user == null ? 0 : l(user, "comId");
        }

        long uid() {
            return user == null ? 0 : l(user, "id");
        }
    }

    /** 试用期（天），新用户注册即为试用用户 */
    static final int TRIAL_DAYS = 15;
    /** 体验医院的体验期（天） */
    static final int TAST_DAYS = 7;
    static final long TAST_COMPANY = 999;

    /** 不需要登录的接口 */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList(
            "common/sendValidCodeV2", "user/checkVerifyCode", "user/addUserV2", "user/updateUserPasswordV2",
            "user/userInitialization", "account/checkAccountV2", "account/checkAccountByQcCenter",
            "account/thirdLogin", "account/bindAccount", "account/loginWithToken", "common/getDictList",
            "common/getDictListByComId", "common/getHospitalLevel", "common/getAllArea", "common/getTipsTemp",
            "module/moduleInfo/listForHome", "advertisingInfo/search", "common/addBindDevice",
            "index/searchPlatformOrCompanyIndexList"));

    final Store st;
    final Map<String, Route> routes = new HashMap<>();
    /** 短信网关替身：手机号 -> 最近发送的验证码 */
    final Map<String, String> codes = new ConcurrentHashMap<>();
    /** token -> 用户 id */
    final Map<String, Long> tokens = new HashMap<>();
    /** 微信 access_token -> openid */
    final Map<String, String> wxTokens = new HashMap<>();
    private PrivateKey rsaKey;
    private final Work work;
    private final Random random = new Random();

    Api(Store st) {
        this.st = st;
        table();
        work = new Work(this);
    }

    void on(Route r, String... paths) {
        for (String p : paths) routes.put(p, r);
    }

    JsonObject call(String path, JsonObject body) throws Exception {
        Req r = new Req(path, body);
        Long uid = tokens.get(s(body, "authent"));
        r.user = uid == null ? null : st.get("user", uid);
        if (r.user == null && !OPEN.contains(path)) return err(401, "登录已失效，请重新登录");
        Route route = routes.get(path);
        if (route == null && path.startsWith("message/")) route = work.messages(path);
        return route != null ? route.run(r) : fallback(path).run(r);
    }

    // ---- envelopes ----

    static JsonObject obj(Object... kv) {
        return Store.obj(kv);
    }

    static JsonElement el(Object v) {
        return Store.el(v);
    }

    static JsonObject ok(Object data) {
        return ok("操作成功", data);
    }

    static JsonObject ok(String msg, Object data) {
        return obj("code", 0, "msg", msg, "data", data);
    }

    static JsonObject err(int code, String msg) {
        return obj("code", code, "msg", msg);
    }

    /** data 为数组；顶层另带 rows / total / records，供读顶层 rows 的调用方 */
    static JsonObject list(List<JsonObject> items) {
        JsonObject o = ok(arr(items));
        o.add("rows", arr(items));
        o.addProperty("total", 1);
        o.addProperty("records", items.size());
        return o;
    }

    /** 分页：data 为 {rows,total(页数),records,page,pageSize}；顶层同样带 rows / total / records */
    static JsonObject page(List<JsonObject> items, JsonObject body) {
        int page = (int) Math.max(1, l(body, "page"));
        int size = (int) (l(body, "pageSize") > 0 ? l(body, "pageSize") : l(body, "limit") > 0 ? l(body, "limit")
                : l(body, "rows") > 0 ? l(body, "rows") : 10);
        int from = Math.min(items.size(), (page - 1) * size);
        List<JsonObject> rows = items.subList(from, Math.min(items.size(), from + size));
        int pages = (items.size() + size - 1) / size;
        JsonObject data = obj("rows", arr(rows), "total", pages, "records", items.size(), "page", page, "pageSize", size);
        JsonObject o = ok(data);
        o.add("rows", arr(rows));
        o.addProperty("total", pages);
        o.addProperty("records", items.size());
        return o;
    }

    /** 分页，但 data 为当前页的数组（读 data 数组、按页追加的调用方）；顶层带 rows / total(页数) / records */
    static JsonObject pageArray(List<JsonObject> items, JsonObject body) {
        JsonObject p = page(items, body);
        JsonObject o = list(Store.objects(p.get("rows")));
        o.add("total", p.get("total"));
        o.add("records", p.get("records"));
        return o;
    }

    static List<JsonObject> newestFirst(List<JsonObject> l) {
        List<JsonObject> r = new ArrayList<>(l);
        r.sort(Comparator.comparingLong((JsonObject o) -> l(o, "id")).reversed());
        return r;
    }

    static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(Backend.decode(kv.substring(0, i)), Backend.decode(kv.substring(i + 1)));
            else if (!kv.isEmpty()) m.put(Backend.decode(kv), "");
        }
        return m;
    }

    static String date(int addDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, addDays);
        return Store.fmt(c.getTime(), "yyyy-MM-dd HH:mm");
    }

    // ---- the table ----

    private void table() {
        // 短信验证码、注册、登录
        on(r -> {
            String phone = s(r.body, "mobile");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            System.out.println("[SMS stand-in] code " + code + " -> " + phone);
            return ok("验证码已发送", obj("isRegister", byMobile(phone) == null ? 0 : 1));
        }, "common/sendValidCodeV2");
        on(r -> codeOk(s(r.body, "mobile"), s(r.body, "code"))
                ? ok("验证成功", obj("isRegister", byMobile(s(r.body, "mobile")) == null ? 0 : 1))
                : err(500, "验证码错误"), "user/checkVerifyCode");
        on(r -> {
            JsonObject u = byMobile(s(r.body, "mobile"));
            return ok(obj("mobile", s(r.body, "mobile"), "isRegister", u == null ? 0 : 1,
                    "hasPassword", u != null && !s(u, "password").isEmpty() ? 1 : 0));
        }, "user/userInitialization");
        on(r -> {
            String phone = s(r.body, "userName");
            if (!codeOk(phone, s(r.body, "code"))) return err(500, "验证码错误");
            if (byMobile(phone) != null) return err(500, "该手机号已注册，请直接登录");
            return login(newUser(phone, rsa(s(r.body, "userPwd"))), "注册成功");
        }, "user/addUserV2");
        on(r -> {
            String phone = s(r.body, "userName");
            JsonObject u = byMobile(phone);
            if (!codeOk(phone, s(r.body, "code"))) return err(500, "验证码错误");
            if (u == null) return err(500, "该手机号未注册");
            u.addProperty("password", rsa(s(r.body, "userPwd")));
            return login(u, "密码设置成功");
        }, "user/updateUserPasswordV2");
        on(r -> {
            String phone = s(r.body, "userName");
            JsonObject u = byMobile(phone);
            if (!s(r.body, "verifycode").isEmpty()) {
                if (!codeOk(phone, s(r.body, "verifycode"))) return err(500, "验证码错误");
                if (u == null) return err(500, "该手机号未注册");
                return login(u, "登录成功");
            }
            if (u == null || s(u, "password").isEmpty() || !s(u, "password").equals(rsa(s(r.body, "passWord"))))
                return err(500, "账号或密码错误");
            return login(u, "登录成功");
        }, "account/checkAccountV2", "account/checkAccountByQcCenter");
        on(r -> {
            long id = l(r.body, "userId");
            Long owner = tokens.get(rsa(s(r.body, "accessToken")));
            JsonObject u = st.get("user", id);
            if (u == null || owner == null || owner != id) return err(500, "账号登录信息已失效，请重新登录");
            return login(u, "切换成功");
        }, "account/loginWithToken");
        on(r -> ok(null), "account/loginClientInfo", "account/notifyUserIsChanged", "common/addBindDevice");

        // 微信登录与绑定
        on(r -> {
            String openid = s(r.body, "openid");
            JsonObject u = st.first("user", x -> openid.equals(s(bind(x, s(r.body, "appType")), "openid")));
            if (u == null) return ok("请绑定手机号", obj("isBind", 0, "openid", openid));
            return login(u, "登录成功");
        }, "account/thirdLogin");
        on(r -> {
            String phone = s(r.body, "userName");
            if (!codeOk(phone, s(r.body, "verifycode"))) return err(500, "验证码错误");
            JsonObject u = byMobile(phone);
            String pwd = s(r.body, "passWord").isEmpty() ? "" : rsa(s(r.body, "passWord"));
            if (u == null) u = newUser(phone, pwd);
            else if (!bind(u, s(r.body, "appType")).entrySet().isEmpty()) return err(500, "该手机号已绑定其他微信");
            else if (!pwd.isEmpty() && s(u, "password").isEmpty()) u.addProperty("password", pwd);
            setBind(u, r.body, s(r.body, "openId"));
            if (s(u, "nickName").isEmpty()) u.addProperty("nickName", s(bind(u, s(r.body, "appType")), "nickName"));
            return login(u, "绑定成功");
        }, "account/bindAccount");
        on(r -> {
            String type = s(r.body, "appType");
            if (s(r.body, "openid").isEmpty()) {
                r.user.getAsJsonObject("binds").remove(type);
                return ok("解绑成功", null);
            }
            String openid = s(r.body, "openid");
            if (st.first("user", x -> openid.equals(s(bind(x, type), "openid"))) != null) return err(500, "该微信已绑定其他账号");
            setBind(r.user, r.body, openid);
            return ok("绑定成功", null);
        }, "account/bindThirdAccount");
        on(r -> {
            JsonObject b = bind(r.user, "WeChat");
            JsonArray a = new JsonArray();
            a.add(obj("appType", "WeChat", "appTitle", "微信", "nickName", s(b, "nickName"), "isBind", b.entrySet().isEmpty() ? 0 : 1));
            return ok(a);
        }, "user/getUserBindAccount");

        // 个人信息
        on(r -> {
            JsonObject u = l(r.body, "id") > 0 && st.get("user", l(r.body, "id")) != null ? st.get("user", l(r.body, "id")) : r.user;
            return ok(userView(u));
        }, "user/getUserInfo", "qcCenter/getQcCenterUserInfo");
        on(r -> {
            JsonObject u = l(r.body, "id") > 0 && st.get("user", l(r.body, "id")) != null ? st.get("user", l(r.body, "id")) : r.user;
            for (String k : new String[]{"id", "userId", "password", "binds", "isAuth", "isAdmin", "comId", "isSign",
                    "expDate", "isTast", "tastExpTime", "mobile", "userName", "integral", "token"}) r.body.remove(k);
            merge(u, r.body);
            fillUnitNames(u);
            if (l(u, "comId") > 0 && l(u, "isAuth") == 0) {
                u.addProperty("isAuth", 2);
                u.addProperty("recvTime", Store.now());
            }
            return ok("保存成功", userView(u));
        }, "user/updateUserInfo", "qcCenter/updateQcCenterUserInfo");
        on(r -> {
            JsonObject u = st.get("user", l(r.body, "userId"));
            if (u == null) return err(500, "用户不存在");
            u.addProperty("isAuth", l(r.body, "authStatus"));
            u.addProperty("reason", s(r.body, "reason"));
            message(l(u, "id"), "AUTH_002", "认证结果", l(r.body, "authStatus") == 1 ? "您的身份认证已通过" : "您的身份认证未通过：" + s(r.body, "reason"), r.user, l(u, "id"));
            return ok("操作成功", userView(u));
        }, "user/authUser");
        on(r -> {
            // 修改个人信息并提交审核；带 authStatus 时为管理员审核（同 user/authUser）。新选的角色/单元（new*）成为当前的
            JsonObject u = st.get("user", l(r.body, "userId") > 0 ? l(r.body, "userId") : l(r.body, "id"));
            if (u == null) return err(500, "用户不存在");
            String status = s(r.body, "authStatus"), reason = s(r.body, "reason");
            for (String k : new String[]{"PostId", "PostName", "DeptId", "DeptName", "WardId", "WardName", "UnitList"})
                if (!s(r.body, "new" + k).isEmpty()) r.body.add(Character.toLowerCase(k.charAt(0)) + k.substring(1), r.body.get("new" + k));
            for (String k : new String[]{"id", "userId", "password", "binds", "isAuth", "isAdmin", "comId", "isSign", "expDate", "isTast",
                    "tastExpTime", "mobile", "userName", "integral", "token", "authStatus", "reason", "modUser"}) r.body.remove(k);
            merge(u, r.body);
            fillUnitNames(u);
            u.addProperty("isAuth", status.isEmpty() ? 2 : Integer.parseInt(status));
            u.addProperty("reason", reason);
            if (status.isEmpty()) u.addProperty("recvTime", Store.now());
            else message(l(u, "id"), "AUTH_002", "认证结果", status.equals("1") ? "您的身份认证已通过" : "您的身份认证未通过：" + reason, r.user, l(u, "id"));
            return ok("操作成功", userView(u));
        }, "user/authAndModifyUserInfo");
        on(r -> {
            String phone = s(r.body, "newMobile");
            if (!codeOk(phone, s(r.body, "code"))) return err(500, "验证码错误");
            if (byMobile(phone) != null) return err(500, "该手机号已被使用");
            r.user.addProperty("mobile", phone);
            r.user.addProperty("userName", phone);
            return ok("手机号修改成功", userView(r.user));
        }, "user/changeMobile");
        on(r -> {
            if (!codeOk(s(r.user, "mobile"), s(r.body, "verifycode"))) return err(500, "验证码错误");
            long id = r.uid();
            st.delete("user", id);
            tokens.values().removeIf(v -> v == id);
            st.add("accountDel", obj("userId", id, "resonId", s(r.body, "resonId"), "resons", s(r.body, "resons")));
            return ok("账号已注销", null);
        }, "user/delAccount");
        on(r -> {
            JsonObject u = st.get("user", l(r.body, "userId") > 0 ? l(r.body, "userId") : r.uid());
            for (JsonObject a : admins(l(u, "comId")))
                message(l(a, "id"), "AUTH_001", "人员认证", s(u, "cnName") + "申请加入" + comName(l(u, "comId")) + "，请审核", u, l(u, "id"));
            return ok("已通知管理员", null);
        }, "user/sendAuthMessageToComManager");
        on(r -> ok(l(r.user, "isAdmin") == 1 ? 1 : 0), "user/checkUserPermissions");
        // 待审核人员（认证状态 authorState，2 为待审核）：人数与列表（顶层 rows）
        on(r -> ok(byAuthState(r).size()), "user/getUserCountByAuthorState");
        on(r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject u : byAuthState(r)) {
                JsonObject v = userView(u);
                v.addProperty("isAuth", s(u, "isAuth"));
                v.addProperty("recvTime", s(u, "recvTime").isEmpty() ? s(u, "modTimeStr") : s(u, "recvTime"));
                l.add(v);
            }
            return page(l, r.body);
        }, "user/getUserListByAuthorState");
        on(r -> {
            for (JsonElement m : r.body.getAsJsonArray("mobiles"))
                st.add("invite", obj("mobile", m.getAsString(), "comId", r.comId(), "userId", r.uid()));
            return ok("邀请已发送", null);
        }, "user/invateUsersByMoblies");
        on(r -> {
            long wardId = l(r.body, "wardId");
            return ok(st.where("user", u -> l(u, "wardId") == wardId && l(u, "comId") == r.comId() && l(u, "postNatureId") == 2).size());
        }, "user/checkPartTimeUser");
        on(r -> list(usersOf(r.comId())), "user/getComSupervisedUserList", "pdcaFlow/getInfecUsers", "pdcaFlow/getReformUser");
        on(r -> {
            String q = s(r.body, "queryStr");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject u : st.col("user"))
                if (s(u, "mobile").contains(q) || s(u, "cnName").contains(q)) l.add(userView(u));
            return pageArray(l, r.body);
        }, "imGroupInfo/callIMService", "admin/imGroupInfo/searchUserListByMobile");

        // 医院
        on(r -> {
            String name = s(r.body, "comName");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : st.col("company"))
                if (l(c, "id") != TAST_COMPANY && s(c, "comName").contains(name)) l.add(companyView(c, r.user));
            return page(l, r.body);
        }, "company/getCompanyPageList");
        on(r -> {
            JsonObject c = st.get("company", l(r.body, "id"));
            return c == null ? err(500, "医院不存在") : ok(companyView(c, r.user));
        }, "company/getCompanyInfoById");
        on(r -> {
            JsonObject c = l(r.body, "id") > 0 ? st.get("company", l(r.body, "id"))
                    : st.first("company", x -> s(x, "comName").equals(s(r.body, "comName")));
            JsonObject u = l(r.body, "userId") > 0 && st.get("user", l(r.body, "userId")) != null ? st.get("user", l(r.body, "userId")) : r.user;
            if (c == null) {
                if (l(r.body, "checkExist") == 1) return ok("医院不存在", obj());
                c = createCompany(r.body, u);
            } else if (l(u, "comId") != l(c, "id")) {
                join(u, c);
            }
            return ok("加入成功", companyView(c, u));
        }, "company/joinToCompany");
        on(r -> ok("创建成功", companyView(createCompany(r.body, r.user), r.user)), "company/addCompanyInfo");
        on(r -> {
            JsonObject c = st.get("company", l(r.body, "id") > 0 ? l(r.body, "id") : r.comId());
            if (c == null) return err(500, "医院不存在");
            r.body.remove("id");
            merge(c, r.body);
            return ok("保存成功", companyView(c, r.user));
        }, "company/editCompanyInfo");
        on(r -> {
            leave(r.user);
            return ok("已退出医院", userView(r.user));
        }, "user/exitHospital");
        on(r -> {
            JsonObject c = st.get("company", TAST_COMPANY);
            JsonObject u = r.user;
            u.addProperty("comId", TAST_COMPANY);
            u.addProperty("isTast", 1);
            u.addProperty("tastExpTime", date(TAST_DAYS));
            u.addProperty("isAuth", 1);
            u.addProperty("isAdmin", 0);
            if (l(r.body, "postId") > 0) {
                u.addProperty("postId", l(r.body, "postId"));
                u.addProperty("postName", dictName("REGIS_JOB_LIST", s(r.body, "postId")));
            }
            setBranch(u, firstBranch(TAST_COMPANY));
            return ok("已加入体验医院", companyView(c, u));
        }, "user/addToTastCompany");
        on(r -> {
            JsonObject b = st.get("dept", l(r.body, "workBranchId"));
            if (b != null) setBranch(r.user, b);
            // 切换后的院区及其科室，[0] 为院区
            return ok("切换成功", tree(r.comId(), l(r.user, "currentBrachId"), false).get(0).getAsJsonObject().get("children"));
        }, "user/switchBranch");

        // 字典
        on(r -> list(dict(s(r.body, "classCode"))), "common/getDictList", "common/getDictListByComId");
        on(r -> list(Store.objects(st.seed.get("hospitalLevel"))), "common/getHospitalLevel");
        on(r -> list(Store.objects(st.seed.get("areas"))), "common/getAllArea");
        on(r -> list(Store.objects(st.seed.get("tipsTemp"))), "common/getTipsTemp");
        on(r -> list(Store.objects(st.seed.get("appVersions"))), "common/getAppVersionList");
        on(r -> list(Store.objects(st.seed.get("supervisionClass"))), "pdcaFlow/getComAnswerTypeList");

        // 医院组织：院区(branch) - 科室(dept) - 单元/病区(ward)
        on(r -> ok(l(r.body, "userStatisticsByType") > 0 && (r.body.has("type") || r.body.has("isIm")) || r.body.has("isShowUser") // 选单元/人员的树
                ? areaTree(r.comId(), l(r.body, "secondNodeID"), l(r.body, "type") == 2 || l(r.body, "isShowUser") == 1)
                : l(r.body, "secondNodeID") > 0 // 某院区的科室：[院区{children:[科室{wards}]}]，与切换院区的回答同形；否则整个医院
                ? tree(r.comId(), l(r.body, "secondNodeID"), false).get(0).getAsJsonObject().get("children")
                : tree(r.comId(), 0, false)), "dept/getDeptList");
        on(r -> {
            JsonArray t = tree(r.comId(), 0, l(r.body, "isShieldSort") == 1);
            JsonObject u = st.get("user", l(r.body, "userId"));
            // 某人的负责单元：他选过负责单元（unitList）时只留这些
            if (l(r.body, "showManageDept") == 1 && u != null && u.has("unitList") && u.get("unitList").isJsonArray()
                    && u.getAsJsonArray("unitList").size() > 0) keepManaged(t, Store.objects(u.get("unitList")));
            return ok(t);
        }, "dept/queryManagerDeptList");
        on(r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject b : branches(r.comId())) l.add(node(b));
            return list(l);
        }, "dept/getAreaHospitalByParam");
        on(r -> {
            long branch = l(r.body, "secondNodeID") > 0 ? l(r.body, "secondNodeID") : l(r.body, "secondNodeId");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject b : branches(r.comId()))
                if (branch <= 0 || l(b, "id") == branch) for (JsonObject d : children(l(b, "id"), "dept")) l.add(deptNode(d));
            return list(l);
        }, "dept/getInfectionDept", "dept/querySecondDeptByParam");
        // 院区的单元树：[院区{children:[科室{wards}]}]
        on(r -> ok(tree(r.comId(), l(r.body, "secondNodeID"), false).get(0).getAsJsonObject().get("children")), "dept/getUnitTree");
        // 临床科室分类 {templateList 院区的科室, notRelatedList 自建的分类（带所属快速分类 parentId）}；快速分类只有前者，
        // 为全院的科室（各院区都能给自建分类选快速分类，新院区也一样）
        on(r -> {
            long branch = r.path.endsWith("queryQuickAndFirstDeptByParam") ? 0 : l(r.body, "secondNodeId");
            JsonArray template = new JsonArray(), custom = new JsonArray();
            for (JsonObject b : branches(r.comId()))
                if (branch <= 0 || l(b, "id") == branch) for (JsonObject d : children(l(b, "id"), "dept")) {
                    JsonObject c = obj("id", l(d, "id"), "name", s(d, "name"), "code", String.valueOf(l(d, "id")),
                            "parentId", l(d, "parentId"), "orderNo", s(d, "orderNo"), "templateType", l(d, "parentId") > 0 ? 2 : 1);
                    if (l(d, "parentId") <= 0) template.add(c);
                    else if (r.path.endsWith("queryStandardAndNotRelatedIAByParam")) custom.add(c);
                }
            return ok(obj("templateList", template, "notRelatedList", custom));
        }, "dept/queryQuickAndFirstDeptByParam", "dept/queryStandardAndNotRelatedIAByParam");
        on(r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject w : st.where("dept", x -> "ward".equals(s(x, "type")) && l(x, "comId") == r.comId())) {
                JsonObject v = wardNode(w);
                if (l(r.body, "secondNodeID") > 0 && l(v, "branchId") != l(r.body, "secondNodeID")) continue; // 医院->三级节点：该院区的单元
                v.addProperty("name", s(v, "deptName")); // 单元列表：单元名 inpatientArea - 所属科室 name
                l.add(v);
            }
            return list(l);
        }, "dept/getInpatientAreaList", "dept/queryInpationAreaInfoByParam");
        on(r -> {
            long com = r.comId();
            String name = s(r.body, "deptName");
            JsonObject d;
            if (l(r.body, "deptClassType") == 2) {
                d = obj("comId", com, "pId", com, "type", "branch", "deptClassType", 2, "name", name, "deptName", name, "state", 1);
            } else {
                long parent = l(r.body, "secondNodeId") > 0 ? l(r.body, "secondNodeId") : l(r.body, "parentId");
                JsonObject p = st.get("dept", parent), up = st.get("dept", l(r.body, "parentId"));
                if (p != null && "dept".equals(s(p, "type"))) p = st.get("dept", l(p, "branchId")); // 上级科室所在的院区
                if (p == null || !"branch".equals(s(p, "type"))) p = firstBranch(com);
                // 二级单元（addDeptInfo 带上级科室）挂在上级科室下（pId），自建分类挂在院区下
                boolean sub = r.path.equals("dept/addDeptInfo") && up != null && "dept".equals(s(up, "type"));
                d = obj("comId", com, "pId", sub ? l(up, "id") : l(p, "id"), "branchId", l(p, "id"), "type", "dept", "deptClassType", 3,
                        "name", name, "deptName", name, "state", 1);
                if (up != null && "dept".equals(s(up, "type"))) d.addProperty("parentId", l(up, "id")); // 上级科室（快速分类）
            }
            return ok("添加成功", node(st.add("dept", d)));
        }, "dept/addDeptInfo", "dept/addStandardOrTmpDeptByParam");
        on(r -> {
            JsonObject d = st.get("dept", l(r.body, "id"));
            if (d == null) return err(500, "科室不存在");
            d.addProperty("name", s(r.body, "deptName"));
            d.addProperty("deptName", s(r.body, "deptName"));
            return ok("修改成功", node(d));
        }, "dept/editDeptInfo");
        on(r -> {
            long id = l(r.body, "id");
            for (JsonObject w : children(id, "ward")) w.addProperty("pId", 0);
            st.delete("dept", id);
            return ok("删除成功", null);
        }, "dept/deleteDeptByParam");
        on(r -> {
            String name = s(r.body, "inpatientArea");
            JsonObject w = st.add("dept", obj("comId", r.comId(), "pId", 0, "type", "ward", "inpatientArea", name,
                    "wardName", name, "name", name, "state", 1));
            return ok("添加成功", wardNode(w));
        }, "dept/addInpatientAreaInfo");
        on(r -> {
            JsonObject w = st.get("dept", l(r.body, "id"));
            if (w == null) return err(500, "单元不存在");
            String name = s(r.body, "inpatientArea");
            for (String k : new String[]{"inpatientArea", "wardName", "name"}) w.addProperty(k, name);
            return ok("修改成功", wardNode(w));
        }, "dept/editInpatient");
        on(r -> {
            long deptId = l(r.body, "deptId");
            for (JsonObject x : Store.objects(r.body.get("inpatientArea"))) {
                JsonObject w = st.get("dept", l(x, "id"));
                if (w != null) w.addProperty("pId", deptId);
            }
            return ok("保存成功", null);
        }, "dept/addDeptInpatient");
        on(r -> {
            JsonObject w = st.get("dept", l(r.body, "id"));
            if (w == null) return err(500, "单元不存在");
            JsonObject v = wardNode(w); // 编辑单元读的字段
            v.addProperty("unitName", s(w, "inpatientArea"));
            v.addProperty("standardName", s(v, "deptName"));
            v.addProperty("typeName", dictName("INPATIENT_AREA_TYPE", s(w, "unitType")));
            return ok(v);
        }, "inpatientArea/queryIAInfoFullByDeptTmpAndPk");
        on(r -> {
            JsonObject w = st.get("dept", l(r.body, "id"));
            if (w != null) w.addProperty("state", l(r.body, "state"));
            return ok("修改成功", null);
        }, "inpatientArea/editStatus");
        on(r -> {
            List<JsonObject> l = dict("INPATIENT_AREA_TYPE");
            for (JsonObject t : l) t.addProperty("code", s(t, "id"));
            return list(l);
        }, "inpatientArea/queryInpatientAreaType");
        on(r -> {
            JsonObject w = st.get("dept", l(r.body, "id"));
            if (w == null) w = st.add("dept", obj("comId", r.comId(), "type", "ward", "state", 1));
            merge(w, r.body);
            w.addProperty("type", "ward");
            if (l(r.body, "deptId") > 0) w.addProperty("pId", l(r.body, "deptId"));
            if (!s(r.body, "unitName").isEmpty()) w.addProperty("inpatientArea", s(r.body, "unitName"));
            if (!s(w, "inpatientArea").isEmpty()) {
                w.addProperty("wardName", s(w, "inpatientArea"));
                w.addProperty("name", s(w, "inpatientArea"));
            }
            return ok("保存成功", wardNode(w));
        }, "inpatientArea/addOrUpdateForTmpAndDept");
        on(r -> {
            JsonObject u = l(r.body, "userId") > 0 && st.get("user", l(r.body, "userId")) != null ? st.get("user", l(r.body, "userId")) : r.user;
            JsonObject units = r.body.deepCopy();
            units.remove("authent");
            u.add("manageUnits", units);
            u.addProperty("haveManagerDept", 1);
            return ok("保存成功", null);
        }, "inpatientArea/addManagerUnit");
    }

    // ---- verb fallback ----

    private static final String[] DEL = {"del", "delete", "remove"};
    private static final String[] ADD = {"add", "save", "submit", "insert", "upload", "create", "set", "send", "apply"};
    private static final String[] EDIT = {"update", "edit", "modify", "change", "read", "confirm"};
    private static final String[] GET = {"get", "query", "list", "search", "select", "find", "page", "check", "has", "count", "show"};
    private static final String[] FILTERS = {"comId", "toolsId", "indexLibId", "wardId", "deptId", "msgType", "type"};

    static boolean starts(String name, String[] verbs) {
        for (String v : verbs) if (name.startsWith(v)) return true;
        return false;
    }

    /** 由路径得出集合名：前缀 + 去掉动词和 List/Page/ById 等后缀的名词，如 report/searchManagementReport -> report.ManagementReport */
    static String collectionOf(String path) {
        String[] seg = path.split("/");
        String noun = seg[seg.length - 1].replaceFirst("^(get|query|list|search|select|find|page|check|has|count|show|del|delete|remove|add|save|submit|insert|upload|create|set|send|apply|update|edit|modify|change|read|confirm)", "");
        noun = noun.replaceAll("(V\\d+)$", "").replaceAll("(ByParam|ById|ByUserId|ForHome|ForCache|List|Page|Lis|Infos|Info|Detail|Details|Result)+$", "");
        return seg[0] + "." + (noun.isEmpty() ? seg[seg.length - 1] : noun);
    }

    Route fallback(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String lower = name.toLowerCase();
        String col = collectionOf(path);
        if (starts(lower, DEL)) return r -> {
            st.delete(col, l(r.body, "id"));
            return ok("删除成功", null);
        };
        if (starts(lower, ADD) || starts(lower, EDIT)) return r -> ok("保存成功", save(col, r));
        if (lower.startsWith("count")) return r -> ok(filtered(col, r).size());
        if (lower.contains("count")) return r -> ok(obj("count", filtered(col, r).size()));
        if (starts(lower, GET)) return r -> {
            if (lower.contains("detail") || lower.endsWith("byid") || (l(r.body, "id") > 0 && !r.body.has("page"))) {
                JsonObject o = st.get(col, l(r.body, "id"));
                return ok(o == null ? obj() : o);
            }
            List<JsonObject> l = newestFirst(filtered(col, r));
            return lower.contains("page") ? page(l, r.body) : list(l);
        };
        return r -> ok(obj());
    }

    /** 新增或（有 id 时）修改一条记录；未带单位/用户的记上当前用户的 */
    JsonObject save(String col, Req r) {
        JsonObject o = st.get(col, l(r.body, "id"));
        if (o == null) {
            o = new JsonObject();
            o.addProperty("comId", r.comId());
            o.addProperty("userId", r.uid());
            o.addProperty("addUserName", s(r.user, "cnName"));
            st.add(col, o);
        }
        long id = l(o, "id"), com = l(o, "comId"), uid = l(o, "userId");
        merge(o, r.body);
        o.addProperty("id", id);
        // app 的对象常带默认值 0 的 comId / userId
        if (l(o, "comId") <= 0) o.addProperty("comId", com);
        if (l(o, "userId") <= 0) o.addProperty("userId", uid);
        return o;
    }

    List<JsonObject> filtered(String col, Req r) {
        return st.where(col, o -> {
            for (String k : FILTERS)
                if (!s(r.body, k).isEmpty() && o.has(k) && !s(o, k).equals(s(r.body, k))) return false;
            return true;
        });
    }

    // ---- account ----

    JsonObject byMobile(String phone) {
        return phone.isEmpty() ? null : st.first("user", u -> phone.equals(s(u, "mobile")));
    }

    boolean codeOk(String phone, String code) {
        return !code.isEmpty() && code.equals(codes.get(phone));
    }

    /** 新用户：试用用户，试用期 TRIAL_DAYS 天；不会得到付费/VIP 状态 */
    JsonObject newUser(String phone, String password) {
        JsonObject u = obj("userName", phone, "mobile", phone, "password", password, "cnName", "", "nickName", "",
                "avatar", "", "comId", 0, "isAuth", 0, "isAdmin", 0, "isSign", 0, "expDate", date(TRIAL_DAYS),
                "isTast", 0, "tastExpTime", "", "integral", 0, "loginCount", 0, "haveManagerDept", 0);
        u.add("binds", new JsonObject());
        return st.add("user", u);
    }

    JsonObject login(JsonObject u, String msg) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, l(u, "id"));
        u.addProperty("loginCount", l(u, "loginCount") + 1);
        u.addProperty("loginTimeStr", Store.now());
        JsonObject o = ok(msg, userView(u));
        o.addProperty("token", token);
        return o;
    }

    static JsonObject bind(JsonObject u, String appType) {
        JsonObject b = u.has("binds") ? u.getAsJsonObject("binds") : new JsonObject();
        return b.has(appType) ? b.getAsJsonObject(appType) : new JsonObject();
    }

    static void setBind(JsonObject u, JsonObject body, String openid) {
        if (!u.has("binds")) u.add("binds", new JsonObject());
        u.getAsJsonObject("binds").add(s(body, "appType"), obj("openid", openid, "nickName",
                s(body, "nickName").isEmpty() ? s(body, "nickname") : s(body, "nickName"), "headimgurl", s(body, "headimgurl")));
    }

    /** RSA 解密（私钥为 core1 写的 rsa_private.txt，Base64 PKCS#8；RSA/ECB/PKCS1Padding，密文 Base64） */
    String rsa(String enc) throws Exception {
        if (rsaKey == null) {
            String pem = new String(Files.readAllBytes(new File(Backend.dir(), "rsa_private.txt").toPath()), StandardCharsets.UTF_8);
            byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", ""));
            rsaKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        }
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, rsaKey);
        byte[] raw = Base64.getMimeDecoder().decode(enc.trim().replace('-', '+').replace('_', '/'));
        return new String(c.doFinal(raw), StandardCharsets.UTF_8);
    }

    /** 返回给 app 的用户信息（UserUtis.saveUserInfo / PersonnelInformationBean 读的字段） */
    JsonObject userView(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.remove("binds");
        long com = l(u, "comId");
        if (com <= 0) v.remove("comId"); // 未加入医院：没有 comId（app 以空 hospital 判断）
        v.addProperty("userId", l(u, "id"));
        v.addProperty("comName", comName(com));
        List<JsonObject> admins = admins(com);
        v.addProperty("adminName", admins.isEmpty() ? s(st.get("company", com), "contact") : s(admins.get(0), "cnName"));
        int next = com <= 0 ? 1 : l(u, "isTast") != 1 && (l(u, "postId") <= 0 || (l(u, "deptId") <= 0 && l(u, "wardId") <= 0)) ? 2 : 0;
        v.addProperty("loginNextPage", next);
        v.add("saleGoodIds", new JsonArray());
        v.addProperty("state", l(u, "isAuth"));
        v.addProperty("validDateStr", s(u, "expDate"));
        v.addProperty("isPdcaVersion", 1);
        v.addProperty("switchBranchEnable", 1);
        v.addProperty("dialogCode", "");
        v.add("centerRoleInfo", work.centerRoles(l(u, "id"), work.centers(), false)); // 质控中心版：所任中心角色
        v.add("userAuthInfo", obj("comName", comName(com), "adiminName", s(v, "adminName")));
        if (com > 0 && l(u, "currentBrachId") <= 0 && firstBranch(com) != null) {
            JsonObject b = firstBranch(com);
            v.addProperty("currentBrachId", l(b, "id"));
            v.addProperty("currentBranchName", s(b, "name"));
            v.addProperty("locationBranchId", l(b, "id"));
            v.addProperty("locationBranchName", s(b, "name"));
        }
        return v;
    }

    List<JsonObject> usersOf(long com) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject u : st.where("user", x -> l(x, "comId") == com && com > 0)) l.add(userView(u));
        return l;
    }

    /** 本院认证状态为 authorState 的人员，新申请的在前 */
    List<JsonObject> byAuthState(Req r) {
        long com = r.comId(), state = r.body.has("authorState") ? l(r.body, "authorState") : 2;
        return newestFirst(st.where("user", u -> com > 0 && l(u, "comId") == com && l(u, "isAuth") == state));
    }

    List<JsonObject> admins(long com) {
        return st.where("user", x -> com > 0 && l(x, "comId") == com && l(x, "isAdmin") == 1);
    }

    /** 消息分类（app 的 MessageServer.MSG_TYPES）：0 系统 1 人员 2 工作 3 学习考试 4 感控工作任务 5 汇报 */
    static int msgType(String tag) {
        if (tag.startsWith("AUTH")) return 1;
        if (tag.startsWith("WORK")) return 2;
        if (tag.startsWith("EDU") || tag.equals("TASK_EXZAM") || tag.equals("TASK_STUDY")) return 3;
        if (tag.startsWith("TASK")) return 4;
        if (tag.startsWith("REPORT")) return 5;
        return 0;
    }

    /** 给用户 to 发一条消息；objId 为消息所指的对象（人员认证为申请人，工作提醒为改进记录） */
    void message(long to, String tag, String title, String content, JsonObject from, long objId) {
        JsonObject data = obj("id", objId, "objId", String.valueOf(objId), "userId", l(from, "id"), "userName", s(from, "cnName"),
                "mobile", s(from, "mobile"), "avatar", s(from, "avatar"), "deptName", s(from, "deptName"), "ward", s(from, "wardName"),
                "title", title, "content", content, "msgContent", content, "msgTag", tag, "msgType", String.valueOf(msgType(tag)),
                "time", System.currentTimeMillis());
        st.add("message", obj("objId", to, "msgType", msgType(tag), "msgTag", tag, "msgTagName", title, "msgTitle", title,
                "msgInfo", content, "readState", "0", "sendTime", System.currentTimeMillis(), "sendTimeStr", Store.now(), "msgData", data));
    }

    // ---- hospital ----

    String comName(long com) {
        return s(st.get("company", com), "comName");
    }

    JsonObject companyView(JsonObject c, JsonObject u) {
        JsonObject v = c.deepCopy();
        if (u != null) v.addProperty("userAuth", l(u, "comId") == l(c, "id") ? l(u, "isAuth") : 0);
        return v;
    }

    /** 新建医院：创建人为管理员、已认证；医院带一个默认院区“本院” */
    JsonObject createCompany(JsonObject body, JsonObject u) {
        JsonObject c = body.deepCopy();
        for (String k : new String[]{"authent", "id", "userId", "checkExist"}) c.remove(k);
        st.add("company", c);
        c.addProperty("isSign", 0);
        st.add("dept", obj("comId", l(c, "id"), "pId", l(c, "id"), "type", "branch", "deptClassType", 2,
                "name", "本院", "deptName", "本院", "state", 1));
        leave(u);
        u.addProperty("comId", l(c, "id"));
        u.addProperty("isAuth", 1);
        u.addProperty("isAdmin", 1);
        if (s(u, "cnName").isEmpty() && !s(c, "contact").isEmpty()) u.addProperty("cnName", s(c, "contact"));
        setBranch(u, firstBranch(l(c, "id")));
        return c;
    }

    /** 加入已有医院：待管理员审核（isAuth 2），并通知管理员 */
    void join(JsonObject u, JsonObject c) {
        leave(u);
        u.addProperty("comId", l(c, "id"));
        u.addProperty("isAuth", 2);
        u.addProperty("recvTime", Store.now());
        setBranch(u, firstBranch(l(c, "id")));
        for (JsonObject a : admins(l(c, "id")))
            message(l(a, "id"), "AUTH_001", "人员认证", s(u, "mobile") + "申请加入" + s(c, "comName") + "，请审核", u, l(u, "id"));
    }

    void leave(JsonObject u) {
        for (String k : new String[]{"deptId", "deptName", "wardId", "wardName", "wardIds", "currentBrachId",
                "currentBranchName", "locationBranchId", "locationBranchName", "manageUnits"}) u.remove(k);
        u.addProperty("comId", 0);
        u.addProperty("isAuth", 0);
        u.addProperty("isAdmin", 0);
        u.addProperty("isTast", 0);
        u.addProperty("tastExpTime", "");
        u.addProperty("haveManagerDept", 0);
    }

    void setBranch(JsonObject u, JsonObject b) {
        if (b == null) return;
        u.addProperty("currentBrachId", l(b, "id"));
        u.addProperty("currentBranchName", s(b, "name"));
        u.addProperty("locationBranchId", l(b, "id"));
        u.addProperty("locationBranchName", s(b, "name"));
    }

    /** 由 deptId / wardId 补上科室、单元名称 */
    void fillUnitNames(JsonObject u) {
        JsonObject w = st.get("dept", l(u, "wardId"));
        if (w != null) {
            u.addProperty("wardName", s(w, "inpatientArea"));
            JsonObject d = st.get("dept", l(w, "pId"));
            if (d != null && l(u, "deptId") <= 0) u.addProperty("deptId", l(d, "id"));
        }
        JsonObject d = st.get("dept", l(u, "deptId"));
        if (d != null) u.addProperty("deptName", s(d, "name"));
        // 负责单元（unitList）的名称：wardNames 单元名、deptNames 所属科室名，逗号分隔、一一对应；无 iaId 的为整个科室
        if (u.has("unitList")) {
            List<String> wardNames = new ArrayList<>(), deptNames = new ArrayList<>();
            for (JsonObject x : Store.objects(u.get("unitList"))) {
                JsonObject ward = st.get("dept", l(x, "iaId")), dept = ward != null ? st.get("dept", l(ward, "pId")) : st.get("dept", l(x, "deptId"));
                if (ward == null && dept == null) continue;
                wardNames.add(ward != null ? s(ward, "inpatientArea") : s(dept, "name"));
                deptNames.add(s(dept, "name"));
            }
            u.addProperty("wardNames", String.join(",", wardNames));
            u.addProperty("deptNames", String.join(",", deptNames));
        }
        if (l(u, "postId") > 0 && s(u, "postName").isEmpty()) u.addProperty("postName", dictName("REGIS_JOB_LIST", s(u, "postId")));
        for (JsonObject p : dict("POST_TYPE_CONTROL")) // 岗位 - 岗位性质
            if (s(p, "id").equals(s(u, "positionId"))) {
                u.addProperty("positionName", s(p, "name"));
                for (JsonObject n : Store.objects(p.get("children")))
                    if (s(n, "id").equals(s(u, "postNatureId"))) u.addProperty("postNatureName", s(n, "name"));
            }
    }

    List<JsonObject> dict(String code) {
        for (Map.Entry<String, JsonElement> e : st.seed.getAsJsonObject("dicts").entrySet())
            if (e.getKey().equalsIgnoreCase(code)) return Store.objects(e.getValue());
        return new ArrayList<>();
    }

    String dictName(String code, String id) {
        for (JsonObject o : dict(code)) if (s(o, "id").equals(id)) return s(o, "name");
        return "";
    }

    // ---- units ----

    List<JsonObject> branches(long com) {
        return st.where("dept", d -> "branch".equals(s(d, "type")) && l(d, "comId") == com);
    }

    JsonObject firstBranch(long com) {
        List<JsonObject> b = branches(com);
        return b.isEmpty() ? null : b.get(0);
    }

    List<JsonObject> children(long pId, String type) {
        return st.where("dept", d -> type.equals(s(d, "type")) && l(d, "pId") == pId);
    }

    JsonObject node(JsonObject d) {
        JsonObject v = d.deepCopy();
        v.addProperty("title", s(d, "name"));
        v.addProperty("userNum", st.where("user", u -> l(u, "deptId") == l(d, "id") || l(u, "currentBrachId") == l(d, "id")).size());
        return v;
    }

    JsonObject wardNode(JsonObject w) {
        JsonObject v = node(w);
        JsonObject d = st.get("dept", l(w, "pId"));
        JsonObject b = d == null ? null : st.get("dept", l(d, "branchId"));
        v.addProperty("deptId", l(d, "id"));
        v.addProperty("deptName", s(d, "name"));
        v.addProperty("branchId", String.valueOf(l(b, "id")));
        v.addProperty("branchName", s(b, "name"));
        v.addProperty("wordDepartId", l(w, "id"));
        v.addProperty("wardDepartId", l(w, "id"));
        return v;
    }

    JsonObject deptNode(JsonObject d) {
        JsonObject v = node(d);
        JsonArray wards = new JsonArray();
        for (JsonObject w : children(l(d, "id"), "ward")) wards.add(wardNode(w));
        v.add("wards", wards);
        JsonArray subs = new JsonArray(); // 二级单元
        for (JsonObject c : children(l(d, "id"), "dept")) subs.add(deptNode(c));
        v.add("children", subs);
        v.addProperty("branchId", String.valueOf(l(d, "branchId")));
        return v;
    }

    /** 树里只留负责的科室/单元（unitList 的 iaId 为单元，无 iaId 时 deptId 为科室） */
    static void keepManaged(JsonArray nodes, List<JsonObject> units) {
        for (int i = nodes.size() - 1; i >= 0; i--) {
            JsonObject n = nodes.get(i).getAsJsonObject();
            if (n.has("children")) keepManaged(n.getAsJsonArray("children"), units);
            if (!n.has("wards")) continue;
            JsonArray wards = n.getAsJsonArray("wards");
            for (int j = wards.size() - 1; j >= 0; j--) {
                long w = l(wards.get(j).getAsJsonObject(), "id");
                if (units.stream().noneMatch(x -> l(x, "iaId") == w)) wards.remove(j);
            }
            if (wards.size() == 0 && n.getAsJsonArray("children").size() == 0
                    && units.stream().noneMatch(x -> l(x, "iaId") <= 0 && l(x, "deptId") == l(n, "id"))) nodes.remove(i);
        }
    }

    /** 组织树：[医院{children:[院区{children:[科室{wards:[单元]}]}]}]；wrap 时每个院区外包一层以院区 id 为名的分组 */
    JsonArray tree(long com, long branchId, boolean wrap) {
        JsonArray bs = new JsonArray();
        for (JsonObject b : branches(com)) {
            if (branchId > 0 && l(b, "id") != branchId) continue;
            JsonObject bn = node(b);
            JsonArray ds = new JsonArray();
            for (JsonObject d : children(l(b, "id"), "dept")) ds.add(deptNode(d));
            bn.add("children", ds);
            if (wrap) {
                JsonArray one = new JsonArray();
                one.add(bn);
                bn = obj("id", l(b, "id"), "name", s(b, "name"), "children", one);
            }
            bs.add(bn);
        }
        JsonArray root = new JsonArray();
        root.add(obj("id", com, "name", comName(com), "deptClassType", 1, "comId", com, "children", bs));
        return root;
    }

    /** 统计选单元用的树（userStatisticsByType）：院区下多一层片区 [医院{children:[院区{children:[片区{children:[科室{wards}]}]}]}]，种子里每个院区即一个片区 */
    JsonArray areaTree(long com, long branchId, boolean users) {
        JsonArray root = tree(com, branchId, false);
        for (JsonObject b : Store.objects(root.get(0).getAsJsonObject().get("children"))) {
            if (users) for (JsonObject d : Store.objects(b.get("children"))) for (JsonObject w : Store.objects(d.get("wards"))) {
                JsonArray ul = new JsonArray(); // 单元下的人员（选督导人/联系人）
                for (JsonObject u : st.where("user", x -> l(x, "comId") == com && l(x, "wardId") == l(w, "id")))
                    ul.add(obj("id", l(u, "id"), "cnName", s(u, "cnName"), "userName", s(u, "userName"), "avatar", s(u, "avatar")));
                w.add("userList", ul);
            }
            JsonArray one = new JsonArray();
            one.add(obj("id", l(b, "id"), "pId", l(b, "id"), "name", s(b, "name"), "children", b.get("children")));
            b.add("children", one);
        }
        return root;
    }

    // ---- WeChat OAuth ----

    JsonObject wechat(String path, Map<String, String> q) throws Exception {
        if (path.startsWith("oauth2/access_token")) {
            String code = q.getOrDefault("code", "");
            if (code.isEmpty()) return obj("errcode", 40029, "errmsg", "invalid code");
            byte[] h = MessageDigest.getInstance("MD5").digest(code.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder("o");
            for (byte b : h) sb.append(String.format("%02x", b));
            String openid = sb.substring(0, 28);
            String token = "wx" + UUID.randomUUID().toString().replace("-", "");
            synchronized (this) {
                wxTokens.put(token, openid);
            }
            return obj("access_token", token, "expires_in", 7200, "refresh_token", "r" + token, "openid", openid,
                    "scope", "snsapi_userinfo", "unionid", "u" + openid);
        }
        if (path.startsWith("userinfo")) {
            String openid;
            synchronized (this) {
                openid = wxTokens.get(q.getOrDefault("access_token", ""));
            }
            if (openid == null || !openid.equals(q.getOrDefault("openid", openid))) return obj("errcode", 40001, "errmsg", "invalid credential");
            return obj("openid", openid, "nickname", "微信用户" + openid.substring(openid.length() - 4), "sex", 0,
                    "province", "", "city", "", "country", "", "headimgurl", "", "privilege", new JsonArray(), "unionid", "u" + openid);
        }
        return obj("errcode", 40066, "errmsg", "invalid url");
    }

    // ---- work-circle ----

    /** 工作圈服务：问答（问题、回答、点赞）与频道内容，数据来自种子；点赞按当前用户记下 */
    JsonObject circle(String path, JsonObject body) {
        Long uid = tokens.get(s(body, "authent"));
        long me = uid == null ? 0 : uid;
        JsonObject o = obj("result_id", "0", "msg", "成功");
        int page = (int) Math.max(1, l(body, "pageIndex"));
        switch (path) {
            case "workCircle/getLabels":
                o.add("list", st.seed.get("circleLabels"));
                break;
            case "questions/clickLike": {
                JsonObject an = answer(s(body, "a_id"));
                if (an == null) return obj("result_id", "1", "msg", "回答不存在", "result_msg", "回答不存在");
                if (me <= 0) return obj("result_id", "1", "msg", "请先登录", "result_msg", "请先登录");
                JsonArray likes = an.has("likes") ? an.getAsJsonArray("likes") : new JsonArray();
                JsonArray next = new JsonArray();
                boolean liked = false;
                for (JsonElement e : likes) if (e.getAsLong() == me) liked = true; else next.add(e);
                if (!liked) next.add(me);
                an.add("likes", next);
                o.addProperty("is_like", liked ? 0 : 1);
                o.addProperty("like_count", next.size());
                o.addProperty("a_id", s(an, "a_id"));
                break;
            }
            case "questions/latestList": {
                List<JsonObject> all = newestFirst(st.col("question"));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject q : all.subList(Math.min(all.size(), (page - 1) * 10), Math.min(all.size(), page * 10))) {
                    JsonObject v = questionView(q);
                    List<JsonObject> answers = Store.objects(q.get("answers"));
                    if (!answers.isEmpty()) v.add("answer", answerView(answers.get(answers.size() - 1), me));
                    rows.add(v);
                }
                o.add("list", arr(rows));
                o.addProperty("pageTotal", Math.max(1, (all.size() + 9) / 10));
                break;
            }
            case "questions/detail": {
                JsonObject q = st.first("question", x -> s(x, "q_id").equals(s(body, "q_id")));
                if (q == null) return obj("result_id", "1", "msg", "问题不存在", "result_msg", "问题不存在");
                List<JsonObject> answers = new ArrayList<>();
                for (JsonObject an : Store.objects(q.get("answers"))) answers.add(answerView(an, me));
                o.add("question", questionView(q));
                o.add("list", arr(answers));
                break;
            }
            case "workCircle/channelContent": {
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject c : Store.objects(st.seed.get("channelContent")))
                    if (l(c, "channelID") == l(body, "channelID")) {
                        JsonObject v = c.deepCopy();
                        v.addProperty("url", Backend.url() + "/h5/channel?channelID=" + l(c, "channelID") + "&id=" + l(c, "id"));
                        all.add(v);
                    }
                o.add("list", arr(all.subList(Math.min(all.size(), (page - 1) * 10), Math.min(all.size(), page * 10))));
                o.addProperty("pageTotal", Math.max(1, (all.size() + 9) / 10));
                break;
            }
            default:
                o.add("list", new JsonArray());
        }
        return o;
    }

    private JsonObject answer(String aId) {
        for (JsonObject q : st.col("question"))
            for (JsonObject an : Store.objects(q.get("answers"))) if (s(an, "a_id").equals(aId)) return an;
        return null;
    }

    private static JsonObject questionView(JsonObject q) {
        JsonObject v = obj("q_id", s(q, "q_id"), "title", s(q, "title"), "content", s(q, "content"), "user_name", s(q, "user_name"),
                "add_time", s(q, "add_time"), "answer_count", Store.objects(q.get("answers")).size());
        return v;
    }

    private static JsonObject answerView(JsonObject an, long me) {
        JsonArray likes = an.has("likes") ? an.getAsJsonArray("likes") : new JsonArray();
        boolean liked = false;
        for (JsonElement e : likes) liked |= e.getAsLong() == me;
        return obj("a_id", s(an, "a_id"), "content", s(an, "content"), "user_name", s(an, "user_name"),
                "is_like", liked ? 1 : 0, "like_count", likes.size());
    }
}
