// Backend stand-in, Misc endpoints: app version + APK download, feedback, customer service, growth value, new-user video guide.
package fanli.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Misc {
    static void register(Backend b) {
        b.handlers.put("cheakAndroidIosVersion.do", Misc::version);
        b.handlers.put("feedBack.do", Misc::feedBack);
        b.handlers.put("selectKefuInfo.do", Misc::kefu);
        b.handlers.put("getUserGrowValue.do", Misc::growValue);
        b.handlers.put("selectNewUserInfo.do", Misc::guides);
        b.files.put("/fyapp/" + b.data.getJSONObject("version").getString("apk"), apk(b.data.getJSONObject("version")));
    }

    /** A small APK-shaped zip made in memory for the version in data. */
    static byte[] apk(JSONObject v) {
        // This builds a zip holding only a manifest, not an installable Android package, so only
        // the download can be exercised, not an install.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nVersion: " + v.getString("andRoidVesion") + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return bytes.toByteArray();
    }

    static JSONObject version(Backend.Params p, Backend b) {
        JSONObject v = b.data.getJSONObject("version"), r = Backend.ok();
        for (String k : new String[]{"update", "versionCode", "andRoidVesion", "updateDetails"}) r.put(k, v.get(k));
        r.put("softUrl", b.baseUrl() + v.getString("apk"));
        return r;
    }

    static JSONObject feedBack(Backend.Params p, Backend b) {
        String content = p.get("content");
        if (b.user(p.get("userId")) == null) return Backend.fail("用户不存在");
        if (content == null || content.trim().isEmpty()) return Backend.fail("反馈内容不能为空");
        if (content.length() > 300) return Backend.fail("字数超出范围");
        JSONObject f = new JSONObject(true);
        f.put("userId", p.get("userId"));
        f.put("content", content);
        f.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        b.list("feedbacks").add(f);
        return Backend.ok();
    }

    static JSONObject kefu(Backend.Params p, Backend b) {
        JSONObject r = Backend.ok();
        r.putAll(b.data.getJSONObject("kefu"));
        return r;
    }

    static JSONObject growValue(Backend.Params p, Backend b) {
        JSONObject u = b.user(p.get("userId")), rules = b.data.getJSONObject("growRules");
        if (u == null) return Backend.fail("用户不存在");
        int grow = u.getIntValue("growValue"), target = grow;
        String level = u.getString("userLevel"); // the level the user centre and team lists show
        JSONArray levels = rules.getJSONArray("levels"); // ascending by min: the next level's min is the target
        for (int i = 1; i < levels.size(); i++)
            if (levels.getJSONObject(i - 1).getString("name").equals(level)) target = levels.getJSONObject(i).getIntValue("min");
        JSONObject r = Backend.ok();
        r.put("leavel", level);
        r.put("growValue", grow);
        r.put("targetValue", target);
        r.put("memo", rules.getString("memo"));
        r.put("headUrl", u.getString("headUrl"));
        return r;
    }

    static JSONObject guides(Backend.Params p, Backend b) {
        JSONObject r = Backend.ok();
        r.put("xinshouLst", new JSONArray(b.list("guides")));
        r.put("next", false);
        return r;
    }
}
