// Backend stand-in, Profile endpoints: user info and team counts, invite poster, avatar upload, nickname / password / pay password / phone.
package fanli.server;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

class Profile {
    static final String[] INFO = {"userId", "headUrl", "nickName", "cell", "userLevel", "userCode", "growValue", "amont", "aliPay",
            "realName", "lastMounthAmont", "jiesuanAmont", "tuiguanAmont", "canWithDrawAmont", "lastUserCode",
            "lastMothEstimateAmont", "thisMothEstimateAmont", "todayProfitAmont"};

    static void register(Backend b) {
        b.handlers.put("selectUserInfoByUserId.do", (p, bk) -> with(p, bk, u -> {
            JSONObject r = Backend.ok();
            for (String k : INFO) r.put(k, u.getOrDefault(k, ""));
            r.put("tixianFlg", u.getString("payPsw") == null || u.getString("payPsw").isEmpty() ? 0 : 1);
            return r;
        }));
        b.handlers.put("selectUserCountByUserId.do", (p, bk) -> with(p, bk, u -> {
            Set<String> first = children(bk, java.util.Collections.singleton(u.getString("userCode"))), level = first, team = new HashSet<>(first);
            Set<String> second = children(bk, first);
            while (!(level = children(bk, level)).isEmpty() && team.addAll(level)) ;
            JSONObject r = Backend.ok();
            r.put("firstUserCount", first.size());
            r.put("secondUserCount", second.size());
            r.put("teamUserCount", team.size());
            return r;
        }));
        b.handlers.put("myInvite.do", (p, bk) -> with(p, bk, u -> {
            String code = u.getString("userCode"), path = "/fyapp/invite/" + code + ".png";
            bk.files.computeIfAbsent(path, k -> qr(code));
            JSONObject r = Backend.ok();
            r.put("imgUrl", bk.baseUrl() + "invite/" + code + ".png");
            r.put("TaokouLin", "【" + u.getString("nickName") + "邀请你一起省钱】注册时填写邀请码 " + code);
            return r;
        }));
        b.handlers.put("uploadHeadImg.do", (p, bk) -> with(p, bk, u -> {
            byte[] img = p.files.get("userImage");
            if (img == null || img.length == 0) return Backend.fail("请选择图片");
            bk.files.put("/fyapp/headImg/" + u.getString("userId") + ".jpg", img);
            u.put("headUrl", bk.baseUrl() + "headImg/" + u.getString("userId") + ".jpg");
            JSONObject r = Backend.ok();
            r.put("imgUrl", u.getString("headUrl"));
            return r;
        }));
        b.handlers.put("updateUserNickName.do", (p, bk) -> with(p, bk, u -> set(u, "nickName", p.get("nickName"), "请输入昵称")));
        b.handlers.put("updateUserPayPsw.do", (p, bk) -> with(p, bk, u -> setWithCode(p, bk, u, "payPsw", p.get("payPsw"), "请输入支付密码")));
        b.handlers.put("updateUserPsw.do", (p, bk) -> with(p, bk, u -> setWithCode(p, bk, u, "loginPwd", p.get("passWord"), "请输入新密码")));
        b.handlers.put("updateUserCell.do", (p, bk) -> with(p, bk, u -> {
            String cell = p.get("cell");
            if (!bk.codeOk(u.getString("cell"), p.get("oldCheckCode"))) return Backend.fail("原手机号验证码错误");
            if (!bk.codeOk(cell, p.get("checkCode"))) return Backend.fail("验证码错误");
            if (bk.userByCell(cell) != null) return Backend.fail("该手机号已注册");
            return set(u, "cell", cell, "请输入手机号");
        }));
    }

    interface UserHandler { JSONObject handle(JSONObject user); }

    static JSONObject with(Backend.Params p, Backend b, UserHandler h) {
        JSONObject u = b.user(p.get("userId"));
        return u == null ? Backend.fail("用户不存在") : h.handle(u);
    }

    static JSONObject set(JSONObject u, String key, String value, String emptyMsg) {
        if (value == null || value.isEmpty()) return Backend.fail(emptyMsg);
        u.put(key, value);
        return Backend.ok();
    }

    /** As set, once the account's own phone and the SMS code sent to it are given. */
    static JSONObject setWithCode(Backend.Params p, Backend b, JSONObject u, String key, String value, String emptyMsg) {
        String cell = p.get("cell");
        if (!u.getString("cell").equals(cell)) return Backend.fail("手机号与当前账号不符");
        if (!b.codeOk(cell, p.get("checkCode"))) return Backend.fail("验证码错误");
        return set(u, key, value, emptyMsg);
    }

    /** Codes of the users whose inviter's code is in codes. */
    static Set<String> children(Backend b, Set<String> codes) {
        Set<String> s = new HashSet<>();
        for (Object o : b.list("users"))
            if (codes.contains(((JSONObject) o).getString("lastUserCode"))) s.add(((JSONObject) o).getString("userCode"));
        return s;
    }

    /** A QR-like poster: a 21x21 module pattern from the invite code's hash. */
    static byte[] qr(String code) {
        BufferedImage img = new BufferedImage(21, 21, BufferedImage.TYPE_INT_RGB);
        java.util.Random r = new java.util.Random(code.hashCode());
        for (int x = 0; x < 21; x++) for (int y = 0; y < 21; y++) img.setRGB(x, y, r.nextBoolean() ? 0 : 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new RuntimeException(e); }
        return out.toByteArray();
    }
}
