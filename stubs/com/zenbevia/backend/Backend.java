// Stand-in for the maker's backend server (REST, work-circle, file server, WeChat OAuth): one small
// com.sun.net.httpserver server started in the same JVM on a free loopback port (or from main() for manual
// use). State lives in memory (Store), seeded from seed.json; the answers are computed from what the app sent.
// The SMS gateway is part of the stand-in: the code it "sends" is kept per phone and read with lastCode(phone).
// Static API: start() / start(port) -> port, stop(), port(), url() ("http://127.0.0.1:<port>"), lastCode(phone).
// Files: -Dgk.backend.dir (default stubs/com/zenbevia/backend, relative to the project dir) holds rsa_private.txt
// and seed.json; -Dgk.backend.seed overrides the seed file. Full contract: /work/tools/BACKEND-URLS.md.
//
// URL layout (the app points System property gk.server at url(); nothing here sets it):
//   POST <gk.server>/<path>                 REST, JSON body (form fields or GET query accepted too), e.g.
//                                            /account/checkAccountV2 ; answer {"code":0,"msg":"..","data":..}
//                                            login answers carry "token" at the top level; every other call
//                                            carries it in the body field "authent" (else code 401)
//   POST <gk.server>/circle/<path>          work-circle server, e.g. /circle/questions/latestList ;
//                                            answer {"result_id":"0","msg":"..",...}
//   POST <gk.server>/upload                 file upload, multipart (first file part) or raw body
//                                            (?fileName=x.jpg) ; answer {"code":0,"data":{"fileId":".."}}
//   GET  <gk.server>/file/<fileId>          the uploaded bytes (pictures, audio, video)
//   GET  <gk.server>/sns/oauth2/access_token?appid&secret&code&grant_type   WeChat OAuth (openid from code)
//   GET  <gk.server>/sns/userinfo?access_token&openid                        WeChat user info
//   GET  <gk.server>/h5/<page>?..           the app's web pages (a plain HTML page naming the page)
package com.zenbevia.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class Backend {

    private static HttpServer server;
    private static Api api;
    /** 上传的文件：fileId -> 内容 / 文件名 */
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final Map<String, String> fileNames = new ConcurrentHashMap<>();

    private Backend() {
    }

    /** 在回环地址的空闲端口上启动（已启动则直接返回端口） */
    public static synchronized int start() {
        return start(0);
    }

    public static synchronized int start(int port) {
        if (server != null) return server.getAddress().getPort();
        try {
            api = new Api(new Store(seedFile()));
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", Backend::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            return server.getAddress().getPort();
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in failed to start: " + e, e);
        }
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        api = null;
        files.clear();
        fileNames.clear();
    }

    public static int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** 服务根地址，如 http://127.0.0.1:39123 ，供 gk.server 使用 */
    public static String url() {
        return "http://127.0.0.1:" + port();
    }

    /** 短信网关替身最近给该手机号“发送”的验证码（没有则为 null） */
    public static String lastCode(String phone) {
        return api == null ? null : api.codes.get(phone);
    }

    public static void main(String[] args) throws Exception {
        int p = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in on " + url() + " (port " + p + "); set -Dgk.server=" + url());
        Thread.currentThread().join();
    }

    static File dir() {
        return new File(System.getProperty("gk.backend.dir", "stubs/com/zenbevia/backend"));
    }

    private static File seedFile() {
        return new File(System.getProperty("gk.backend.seed", new File(dir(), "seed.json").getPath()));
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith("/")) path = path.substring(1);
            Map<String, String> query = Api.form(ex.getRequestURI().getRawQuery());
            byte[] body = read(ex.getRequestBody());
            if (path.startsWith("file/")) {
                String id = path.substring(5);
                byte[] b = files.get(id);
                if (b == null) send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, mime(fileNames.get(id)), b);
            } else if (path.equals("upload") || path.endsWith("/upload")) {
                String id = upload(ex, body, query);
                json(ex, Api.obj("code", 0, "msg", "上传成功", "data", Api.obj("fileId", id, "fileName", fileNames.get(id))));
            } else if (path.startsWith("sns/")) {
                json(ex, api.wechat(path.substring(4), query));
            } else if (path.startsWith("h5/")) {
                String html = "<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h3>" + path
                        + "</h3><p>" + (ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery())
                        + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                JsonObject req = params(ex, body, query);
                JsonObject answer;
                synchronized (api) {
                    answer = path.startsWith("circle/") ? api.circle(path.substring(7), req) : api.call(path, req);
                }
                json(ex, answer);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                json(ex, Api.obj("code", 500, "msg", "服务器错误：" + t));
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    /** 请求参数：JSON 体，或表单字段，再并入 URL 查询参数 */
    private static JsonObject params(HttpExchange ex, byte[] body, Map<String, String> query) throws Exception {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonObject o = new JsonObject();
        if (text.startsWith("{")) {
            o = JsonParser.parseString(text).getAsJsonObject();
        } else if (!text.isEmpty()) {
            for (Map.Entry<String, String> e : Api.form(text).entrySet()) o.add(e.getKey(), value(e.getValue()));
        }
        for (Map.Entry<String, String> e : query.entrySet()) if (!o.has(e.getKey())) o.add(e.getKey(), value(e.getValue()));
        String auth = ex.getRequestHeaders().getFirst("authent");
        if (!o.has("authent") && auth != null) o.addProperty("authent", auth);
        return o;
    }

    private static JsonElement value(String v) {
        String t = v.trim();
        if (t.startsWith("{") || t.startsWith("[")) {
            try {
                return JsonParser.parseString(t);
            } catch (Exception ignored) {
            }
        }
        return Api.el(v);
    }

    private static String upload(HttpExchange ex, byte[] body, Map<String, String> query) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String name = query.getOrDefault("fileName", "file");
        byte[] content = body;
        if (type != null && type.toLowerCase().startsWith("multipart/") && type.contains("boundary=")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
            String raw = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : raw.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String headers = part.substring(0, head);
                if (!headers.contains("filename=")) continue;
                String fn = headers.substring(headers.indexOf("filename=") + 9);
                fn = fn.startsWith("\"") ? fn.substring(1, fn.indexOf('"', 1)) : fn.split("[;\r\n]")[0];
                name = new String(fn.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                String data = part.substring(head + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                content = data.getBytes(StandardCharsets.ISO_8859_1);
                break;
            }
        }
        return saveFile(name, content);
    }

    /** 存入文件服务（上传的或服务端生成的文件），返回 fileId */
    static String saveFile(String name, byte[] content) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        String id = "f" + Long.toString(System.nanoTime(), 36) + ext;
        files.put(id, content);
        fileNames.put(id, name);
        return id;
    }

    private static String mime(String name) {
        String n = name == null ? "" : name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".amr")) return "audio/amr";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    private static void json(HttpExchange ex, JsonObject o) throws Exception {
        send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
