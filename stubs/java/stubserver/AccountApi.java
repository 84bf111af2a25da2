/*
 * Part of the backend stand-in (stubs/): login and the account endpoints.
 */
package stubserver;

import stubserver.ApiServer.Refused;

public class AccountApi {
    static void register(ApiServer server) {
        Users users = server.users;
        server.route("/api/login/login", call -> {
            Users.User user = users.byMobile(call.param("mobile"));
            if (user == null || !user.password.equals(call.param("password"))) {
                throw new Refused("手机号或密码错误");
            }
            call.msg = "登录成功";
            return users.login(user);
        });
    }
}
