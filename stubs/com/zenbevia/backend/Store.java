// Stand-in for the maker's backend server (REST, work-circle, file server, WeChat OAuth): the in-memory
// store behind it. Named collections of JSON records, seeded from seed.json (dictionaries, areas, hospital
// levels, hospitals and their units, tools, check sheets, modules, tips templates); everything else is
// added from what the app sends. Gson only, so it runs in any JVM (inside or outside Robolectric).
package com.zenbevia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.function.Predicate;

final class Store {

    final Map<String, List<JsonObject>> cols = new HashMap<>();
    /** 字典、地区、医院等级、模板等只读数据 */
    final JsonObject seed;
    private long nextId = 10000;

    Store(File seedFile) throws Exception {
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        // 种子里的集合（company、dept、tools、indexLib、module ...）装入可修改的集合
        for (String name : new String[]{"company", "dept", "tools", "indexLib", "module", "question", "task"}) {
            if (seed.has(name)) for (JsonElement e : seed.getAsJsonArray(name)) add(name, e.getAsJsonObject().deepCopy());
        }
    }

    List<JsonObject> col(String name) {
        return cols.computeIfAbsent(name, k -> new ArrayList<>());
    }

    synchronized long newId() {
        return ++nextId;
    }

    /** 加入记录：没有 id 的给一个新 id，记下添加时间 */
    JsonObject add(String name, JsonObject o) {
        if (l(o, "id") <= 0) o.addProperty("id", newId());
        else nextId = Math.max(nextId, l(o, "id"));
        if (!o.has("addTime")) {
            o.addProperty("addTime", System.currentTimeMillis());
            o.addProperty("addTimeStr", now());
        }
        col(name).add(o);
        return o;
    }

    JsonObject get(String name, long id) {
        for (JsonObject o : col(name)) if (l(o, "id") == id) return o;
        return null;
    }

    JsonObject first(String name, Predicate<JsonObject> p) {
        for (JsonObject o : col(name)) if (p.test(o)) return o;
        return null;
    }

    List<JsonObject> where(String name, Predicate<JsonObject> p) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : col(name)) if (p.test(o)) r.add(o);
        return r;
    }

    boolean delete(String name, long id) {
        return col(name).removeIf(o -> l(o, "id") == id);
    }

    /** 把请求里的字段并入记录（authent 除外），并记下修改时间 */
    static JsonObject merge(JsonObject into, JsonObject from) {
        for (Entry<String, JsonElement> e : from.entrySet()) {
            if (!e.getKey().equals("authent")) into.add(e.getKey(), e.getValue().deepCopy());
        }
        into.addProperty("modTime", System.currentTimeMillis());
        into.addProperty("modTimeStr", now());
        return into;
    }

    // ---- JSON helpers ----

    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return "";
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String k) {
        String v = s(o, k).trim();
        try {
            return v.isEmpty() ? 0 : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(JsonObject o, String k) {
        String v = s(o, k).trim().replace("%", "");
        try {
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) v) a.add(el(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonArray arr(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    static List<JsonObject> objects(JsonElement e) {
        List<JsonObject> r = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) r.add(x.getAsJsonObject());
        return r;
    }

    static List<String> strings(JsonArray a) {
        List<String> r = new ArrayList<>();
        for (JsonElement x : a) r.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
        return r;
    }

    /** 逗号分隔的 id 串（或数组）是否包含 v；串为空表示不过滤 */
    static boolean inList(JsonObject filter, String key, String v) {
        String list = s(filter, key).replace("[", "").replace("]", "").replace("\"", "").trim();
        if (list.isEmpty()) return true;
        for (String x : list.split(",")) if (x.trim().equals(v)) return true;
        return false;
    }

    static String now() {
        return fmt(new Date(), "yyyy-MM-dd HH:mm");
    }

    static String fmt(Date d, String p) {
        return new SimpleDateFormat(p).format(d);
    }
}
