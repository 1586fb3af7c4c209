// Backend stand-in, Account endpoints: SMS code, login, register, reset password by phone.
package fanli.server;

import com.alibaba.fastjson.JSONObject;

class Accounts {
    static void register(Backend b) {
        b.handlers.put("smsSend.do", Accounts::smsSend);
        b.handlers.put("userLogin.do", Accounts::login);
        b.handlers.put("userRegister.do", Accounts::userRegister);
        b.handlers.put("updateUserPswByCell.do", Accounts::resetPsw);
    }

    static JSONObject smsSend(Backend.Params p, Backend b) {
        String cell = p.get("cell");
        if (cell == null || cell.isEmpty()) return Backend.fail("请输入手机号");
        // The code is only printed to standard output and kept in memory; no SMS is sent to the
        // phone.
        System.out.println("SMS to " + cell + ": " + b.newCode(cell));
        return Backend.ok();
    }

    static JSONObject login(Backend.Params p, Backend b) {
        String cell = p.get("cell");
        JSONObject u = b.userByCell(cell);
        if (u == null) return Backend.fail("该手机号未注册");
        if (p.containsKey("checkCode") ? !b.codeOk(cell, p.get("checkCode")) : !u.getString("loginPwd").equals(p.get("loginPwd")))
            return Backend.fail(p.containsKey("checkCode") ? "验证码错误" : "密码错误");
        JSONObject r = Backend.ok();
        r.put("userId", u.getString("userId"));
        return r;
    }

    static JSONObject userRegister(Backend.Params p, Backend b) {
        String cell = p.get("cell"), pwd = p.get("loginPwd");
        if (cell == null || cell.isEmpty() || pwd == null || pwd.isEmpty()) return Backend.fail("请补全信息");
        if (!b.codeOk(cell, p.get("checkCode"))) return Backend.fail("验证码错误");
        if (b.userByCell(cell) != null) return Backend.fail("该手机号已注册");
        JSONObject inviter = b.find("users", "userCode", p.get("pollCode"));
        if (inviter == null) return Backend.fail("邀请码无效");
        JSONObject u = (JSONObject) b.data.getJSONObject("userTemplate").clone();
        int id = 10000;
        for (Object o : b.list("users")) id = Math.max(id, ((JSONObject) o).getIntValue("userId"));
        String code;
        do code = "F" + String.format("%05d", b.random.nextInt(100000)); while (b.find("users", "userCode", code) != null);
        u.put("userId", String.valueOf(id + 1));
        u.put("cell", cell);
        u.put("loginPwd", pwd);
        u.put("nickName", "用户" + cell.substring(Math.max(0, cell.length() - 4)));
        u.put("userCode", code);
        u.put("lastUserCode", inviter.getString("userCode"));
        u.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        b.list("users").add(u);
        return Backend.ok();
    }

    static JSONObject resetPsw(Backend.Params p, Backend b) {
        String cell = p.get("cell"), pwd = p.get("passWord");
        JSONObject u = b.userByCell(cell);
        if (u == null) return Backend.fail("该手机号未注册");
        if (!b.codeOk(cell, p.get("checkCode"))) return Backend.fail("验证码错误");
        if (pwd == null || pwd.isEmpty()) return Backend.fail("请输入新密码");
        u.put("loginPwd", pwd);
        return Backend.ok();
    }
}
