/*
 * Part of the backend stand-in (stubs/): login, SMS codes, register, password reset, WeChat bind,
 * the user's details and uploads.
 */
package stubserver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stubserver.ApiServer.Refused;

public class AccountApi {
    /** code type 1 register, 2 reset, 3 change number, 5 bind WeChat; mobile + type → code. */
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private final ApiServer server;
    private final Users users;

    private AccountApi(ApiServer server) {
        this.server = server;
        this.users = server.users;
    }

    static AccountApi register(ApiServer server) {
        AccountApi api = new AccountApi(server);
        Users users = server.users;
        server.route("/api/login/login", call -> {
            Users.User user = users.byMobile(call.param("mobile"));
            if (user == null || !user.password.equals(call.param("password"))) {
                throw new Refused("手机号或密码错误");
            }
            call.msg = "登录成功";
            return users.login(user);
        });
        server.route("/api/sms/send", api::sendCode);
        server.route("/api/login/register", call -> {
            String mobile = call.param("mobile");
            api.checkCode(mobile, "1", call.param("code"));
            if (users.byMobile(mobile) != null) {
                throw new Refused("该手机号已注册");
            }
            call.msg = "注册成功";
            return users.login(users.register(mobile, call.param("password")));
        });
        server.route("/api/login/reset_pass", call -> {
            Users.User user = api.registered(call.param("mobile"));
            api.checkCode(user.mobile, "2", call.param("code"));
            user.password = call.param("password");
            call.msg = "密码已重置";
            return users.login(user);
        });
        server.route("/api/login/bind_wx", call -> {
            String mobile = call.param("mobile");
            api.checkCode(mobile, "5", call.param("code"));
            Users.User user = users.byMobile(mobile);
            if (user == null) {
                user = users.register(mobile, call.param("password"));
            } else if (!user.password.equals(call.param("password"))) {
                throw new Refused("密码错误");
            }
            user.open_id = call.param("open_id");
            call.msg = "绑定成功";
            return users.login(user);
        });
        server.route("/api/user/details", call -> {
            call.me();
            Users.User user = users.byId(call.intParam("user_id"));
            if (user == null) {
                throw new Refused("用户不存在");
            }
            return user;
        });
        server.route("/api/user/alter_details", call -> {
            Users.User me = call.me();
            String head = call.optParam("head_img", "");
            if (!head.isEmpty()) {
                me.head_img = server.uploadUrl(head);
            }
            me.user_nickname = call.optParam("user_nickname", me.user_nickname);
            me.sex = Integer.parseInt(call.optParam("sex", String.valueOf(me.sex)));
            me.address = call.optParam("address", me.address);
            me.address_code = call.optParam("address_code", me.address_code);
            me.attach = call.optParam("attach", me.attach);
            me.is_set = 20;
            call.msg = "保存成功";
            return me;
        });
        server.route("/api/upload/image", call -> {
            call.me();
            if (call.files.isEmpty()) {
                throw new Refused("请选择文件");
            }
            List<Map<String, String>> reply = new ArrayList<>();
            for (File file : call.files) {
                Map<String, String> image = new LinkedHashMap<>();
                image.put("id", server.addUpload(call.fileUrl(file)));
                image.put("path", call.fileUrl(file));
                image.put("thumb", call.fileUrl(file));
                reply.add(image);
            }
            return reply;
        });
        server.route("/api/user/change_pass", call -> {
            Users.User me = call.me();
            if (!me.password.equals(call.param("old_password"))) {
                throw new Refused("原密码错误");
            }
            me.password = call.param("password");
            call.msg = "密码已修改";
            return null;
        });
        server.route("/api/user/change_mobile", call -> {
            Users.User me = call.me();
            String mobile = call.param("mobile");
            api.checkCode(mobile, "3", call.param("code"));
            if (users.byMobile(mobile) != null) {
                throw new Refused("该手机号已注册");
            }
            me.mobile = mobile;
            call.msg = "手机号已更换";
            return null;
        });
        return api;
    }

    private Object sendCode(ApiServer.Call call) throws Refused {
        String mobile = call.param("mobile");
        String type = call.param("type");
        if (type.equals("1") || type.equals("3")) {
            if (users.byMobile(mobile) != null) {
                throw new Refused("该手机号已注册");
            }
        } else if (type.equals("2")) {
            registered(mobile);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (codes) {
            codes.put(mobile + "/" + type, code);
        }
        // No SMS goes out here: the code is only printed to standard output and kept in codes,
        // where lastCode lets a test read it.
        System.out.println("SMS to " + mobile + ": code " + code);
        call.msg = "验证码已发送";
        return null;
    }

    /** The code last sent to this mobile for this purpose (what the SMS would say). */
    public String lastCode(String mobile, String type) {
        synchronized (codes) {
            return codes.get(mobile + "/" + type);
        }
    }

    private void checkCode(String mobile, String type, String code) throws Refused {
        synchronized (codes) {
            if (!code.equals(codes.get(mobile + "/" + type))) {
                throw new Refused("验证码错误");
            }
            codes.remove(mobile + "/" + type);
        }
    }

    private Users.User registered(String mobile) throws Refused {
        Users.User user = users.byMobile(mobile);
        if (user == null) {
            throw new Refused("该手机号未注册");
        }
        return user;
    }
}
