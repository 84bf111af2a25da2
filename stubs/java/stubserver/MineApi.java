/*
 * Part of the backend stand-in (stubs/): gem packages, orders and their pay parameters, the
 * region-filter permission (order type 2: paid in gems at once, for a week), system messages.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.ApiServer.Refused;

/**
 * Registers the gem, order, payment, permission and message routes on the server, keeping created
 * orders in a map shared by the order route and both pay routes. Buying the permission (order type
 * 2) takes the gems at once and sets the user's permission fields for seven days, which the power
 * route reads back.
 */
public class MineApi {
    /** The permission's price in gems a week. */
    static final int POWER_PRICE = 30;
    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    private static final String[][] GEMS = {{"1", "6", "60"}, {"2", "30", "300"}, {"3", "68", "700"}, {"4", "128", "1400"}};

    static void register(ApiServer server) {
        Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
        server.route("/api/gem/list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] gem : GEMS) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", Integer.parseInt(gem[0]));
                item.put("money", gem[1]);
                item.put("add_money", gem[2]);
                list.add(item);
            }
            return list;
        });
        server.route("/api/order/create", call -> {
            Users.User me = call.me();
            int type = call.intParam("order_type");
            String amount;
            if (type == 1) {
                int product = call.intParam("product_id");
                if (product < 1 || product > GEMS.length) {
                    throw new Refused("商品不存在");
                }
                amount = GEMS[product - 1][1];
            } else if (type == 2) {
                if (!server.users.spend(me, POWER_PRICE)) {
                    throw new Refused("宝石不足");
                }
                me.power_status = 30;
                me.power_time = Messages.now();
                me.power_until = System.currentTimeMillis() + 7 * DAY;
                amount = String.valueOf(POWER_PRICE);
            } else {
                throw new Refused("订单类型错误");
            }
            Map<String, Object> order = new LinkedHashMap<>();
            synchronized (orders) {
                order.put("order_sn", String.format("KN%d%06d", me.id, orders.size() + 1));
                order.put("amount", amount);
                orders.put((String) order.get("order_sn"), order);
            }
            server.messages.add(me.id, "订单已创建", "订单 " + order.get("order_sn") + (type == 1 ? " 待支付，金额 " : " 已用宝石支付，宝石 ") + amount);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("order_sn", order.get("order_sn"));
            return reply;
        });
        ApiServer.Handler pay = call -> {
            call.me();
            Map<String, Object> order;
            synchronized (orders) {
                order = orders.get(call.param("order_sn"));
            }
            if (order == null) {
                throw new Refused("订单不存在");
            }
            return order;
        };
        server.route("/api/pay/wechat", pay);
        server.route("/api/pay/alipay", pay);
        server.route("/api/user/power", call -> {
            Users.User me = call.me();
            long left = me.power_until - System.currentTimeMillis();
            Map<String, Object> power = new LinkedHashMap<>();
            // 20: bought, and its week is over
            power.put("status", me.power_until > 0 && left <= 0 ? 20 : me.power_status);
            power.put("money", POWER_PRICE);
            power.put("create_times", me.power_time);
            power.put("vip_day", Math.max(0, (left + DAY - 1) / DAY));
            return power;
        });
        server.route("/api/message/list", call -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("data", server.messages.page(call.me().id, Integer.parseInt(call.optParam("page", "1")), 10));
            return reply;
        });
    }
}
