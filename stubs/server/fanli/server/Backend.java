// Backend stand-in for the app's /fyapp/*.do server: loopback HTTP, data from stubs/server/data.json, kept in memory.
package fanli.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Backend {
    public interface Handler { JSONObject handle(Params p, Backend b); }

    /** Request params; file parts of a multipart body map name to filename here and to their bytes in files. */
    public static class Params extends HashMap<String, String> {
        public final Map<String, byte[]> files = new HashMap<>();
    }

    public final Map<String, Handler> handlers = new HashMap<>();
    /** Files served as they are, by request path (e.g. /fyapp/download/app.apk). */
    public final Map<String, byte[]> files = new HashMap<>();
    public final JSONObject data;
    public final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();
    private HttpServer server;

    Backend() throws IOException {
        File f = new File("stubs/server/data.json");
        if (!f.exists()) f = new File(System.getProperty("fanli.data", "data.json"));
        data = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        Accounts.register(this);
        Money.register(this);
        Home.register(this);
        Team.register(this);
        Discover.register(this);
        Shop.register(this);
        Profile.register(this);
        Misc.register(this);
    }

    public static Backend start(int port) throws IOException {
        Backend b = new Backend();
        b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        b.server.createContext("/", b::serve);
        b.server.start();
        return b;
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/fyapp/"; }

    public void stop() { server.stop(0); }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Handler h = handlers.get(path.substring(path.lastIndexOf('/') + 1));
        byte[] out = files.get(path);
        int status = 200;
        if (out != null) {
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
            return;
        }
        if (h == null) {
            status = 404;
            out = "{\"bizSucc\":false,\"errMsg\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
        } else {
            Params p = new Params();
            form(p, ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) multipart(p, body, type.substring(type.indexOf("boundary=") + 9));
            else form(p, new String(body, StandardCharsets.UTF_8));
            JSONObject r;
            synchronized (this) { r = h.handle(p, this); }
            out = r.toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static void form(Params p, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(Params p, byte[] body, String boundary) {
        if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
        String s = new String(body, StandardCharsets.ISO_8859_1), sep = "--" + boundary;
        for (int i = s.indexOf(sep); i >= 0; ) {
            int start = i + sep.length(), next = s.indexOf(sep, start);
            if (next < 0 || s.startsWith("--", start)) break;
            String part = s.substring(start + 2, next - 2); // drop CRLF after boundary and before the next one
            int h = part.indexOf("\r\n\r\n");
            String head = part.substring(0, h);
            byte[] content = part.substring(h + 4).getBytes(StandardCharsets.ISO_8859_1);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file == null) p.put(name, new String(content, StandardCharsets.UTF_8));
            else { p.put(name, new String(file.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)); p.files.put(name, content); }
            i = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        i += key.length() + 3;
        return head.substring(i, head.indexOf('"', i));
    }

    // ---- helpers shared by the area classes ----

    /** Puts page pageNo (from 1; 1 when absent) of l, size items a page, into r under listKey, with next. */
    public static JSONObject page(Params p, List<?> l, int size, String listKey, JSONObject r) {
        int no = 1;
        try { no = Math.max(1, Integer.parseInt(p.get("pageNo"))); } catch (NumberFormatException e) { }
        int from = Math.min(l.size(), (no - 1) * size), to = Math.min(l.size(), from + size);
        r.put("next", to < l.size());
        r.put(listKey, new JSONArray(new ArrayList<Object>(l.subList(from, to))));
        return r;
    }

    public static JSONObject ok() {
        JSONObject r = new JSONObject(true);
        r.put("bizSucc", true);
        r.put("errMsg", "");
        return r;
    }

    public static JSONObject fail(String msg) {
        JSONObject r = ok();
        r.put("bizSucc", false);
        r.put("errMsg", msg);
        return r;
    }

    public JSONArray list(String key) {
        JSONArray a = data.getJSONArray(key);
        if (a == null) data.put(key, a = new JSONArray());
        return a;
    }

    public JSONObject find(String key, String field, String value) {
        if (value != null) for (Object o : list(key)) if (value.equals(((JSONObject) o).getString(field))) return (JSONObject) o;
        return null;
    }

    public JSONObject user(String userId) { return find("users", "userId", userId); }

    public JSONObject userByCell(String cell) { return find("users", "cell", cell); }

    public String newCode(String cell) {
        String c = String.format("%06d", random.nextInt(1000000));
        codes.put(cell, c);
        return c;
    }

    public boolean codeOk(String cell, String code) { return code != null && code.equals(codes.get(cell)); }

    /** Test helper: the last SMS code sent to this phone, or null. */
    public synchronized String lastCode(String cell) { return codes.get(cell); }
}
