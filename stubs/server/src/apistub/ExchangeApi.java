// Part of the stand-in for the app's backend API (not served): exchanges, their orders and ranking queues.
package apistub;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.obj;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.ok1;

import apistub.State.Account;
import apistub.State.Queue;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class ExchangeApi {
    static void register(ApiServer api) {
        State st = api.state;
        // A goods exchange makes its order (size, address, note) and a new queue. It costs the size's coins when
        // bought with coins (type 1), or when the same prize is exchanged again with coins (doTask 1).
        api.route("user_exchange/toNewQueueWelfareExchange", r -> {
            Account a = r.user();
            Catalogue.Product p = st.catalogue.product(r.integer("pid"));
            int type = r.integer("type"), sizeId = r.integer("productSizeId", 0);
            String num = r.str("num");
            Catalogue.Size size = p.sizes.stream().filter(s -> s.id == sizeId).findFirst()
                    .orElseThrow(() -> fail(0, "请选择商品尺寸"));
            int addressId = (int) AddressApi.find(a, r.integer("addressId", 0)).get("id");
            boolean again = st.queues.stream().anyMatch(q -> q.user == a.id && q.pid == p.pid && q.type == type);
            boolean pays = r.integer("doTask", 1) == 1 && (type == 1 || again);
            if (pays && !st.addIntegral(a, -size.amount, "exchange")) throw fail(0, "金币不足");
            Queue q = st.newQueue(a, p.pid, type, num);
            q.sizeId = size.id;
            q.sizeName = size.name;
            q.amount = size.amount;
            q.addressId = addressId;
            q.remarks = r.str("remarks", "");
            return ok1(obj("id", q.id, "integral", a.integral));
        });
        api.route("user_exchange/getWelfareExchangeOrder", r -> {
            Account a = r.user();
            Queue q = st.queue(a, r.integer("id"));
            Catalogue.Product p = st.catalogue.product(q.pid);
            return ok1(obj("id", q.id, "amount", q.amount, "num", q.num, "type", q.type, "remarks", q.remarks,
                    "addressId", q.addressId, "name", p.name, "img", r.img(p.img), "sizeName", q.sizeName,
                    "address", a.addresses.stream().filter(m -> (int) m.get("id") == q.addressId).findFirst().orElse(null)));
        });
        api.route("user_exchange/updateWelfareExchangeOrder", r -> {
            Account a = r.user();
            Queue q = st.queue(a, r.integer("id"));
            q.addressId = (int) AddressApi.find(a, r.integer("addressId", 0)).get("id");
            q.remarks = r.str("remarks", "");
            return ok();
        });
        // The money prize (pid 1): its payout platform (sent as type) and account, and a queue.
        api.route("app/toNewRankingHasId", r -> {
            Account a = r.user();
            int platform = platform(r);
            String account = account(r);
            Queue q = st.newQueue(a, 1, 2, r.str("num"));
            q.platform = platform;
            q.account = account;
            return ok1(obj("id", q.id, "integral", a.integral));
        });
        api.route("app/getFragmentOrder", r -> {
            Queue q = st.queue(r.user(), r.integer("id"));
            return ok1(obj("id", q.id, "num", q.num, "platform", q.platform, "account", q.account));
        });
        api.route("app/updateFragmentOrder", r -> {
            Queue q = st.queue(r.user(), r.integer("id"));
            if (q.orderStatus >= 5) throw fail(0, "订单已确认，不能修改");
            q.platform = platform(r);
            q.account = account(r);
            return ok();
        });
        // A won order (its pieces complete): 4 waiting for the payout account, 5 confirmed, 6 paid.
        api.route("user_exchange/getReceivingOrder", r -> {
            Account a = r.user();
            Queue q = st.queue(a, r.integer("id"));
            if (q.orderStatus < 4) throw fail(0, "订单未中奖");
            Catalogue.Product p = st.catalogue.product(q.pid);
            return ok1(obj("id", q.id, "pid", q.pid, "name", p.name, "img", r.img(p.img), "num", q.num,
                    "status", q.orderStatus, "type", q.platform, "screenshot", q.screenshot, "createDate", q.created,
                    "userId", String.valueOf(a.id), "orderInfo", obj("id", q.id, "queueId", q.id, "pid", q.pid,
                            "num", q.num, "account", q.account, "platform", 1, "type", q.platform,
                            "createDate", date(q.created), "userId", a.id)));
        });
        api.route("user_exchange/updateQueueStatus", r -> {
            Queue q = st.queue(r.user(), r.integer("id"));
            if (q.orderStatus != 4 || q.account.isEmpty()) throw fail(0, "订单状态有误");
            q.orderStatus = 5;
            return ok();
        });
        // The user's exchanges, newest first.
        api.route("user_exchange/getExchangeRecord", r -> {
            Account a = r.user();
            List<Object> list = new ArrayList<>();
            for (Queue q : st.queues) {
                if (q.user != a.id) continue;
                Catalogue.Product p = st.catalogue.product(q.pid);
                list.add(0, obj("id", q.id, "pid", q.pid, "name", p.name, "img", r.img(p.img), "type", q.type,
                        "status", q.status, "createDate", date(q.created)));
            }
            return ok1(obj("list", list));
        });
    }

    private static int platform(Req r) {
        int p = r.integer("type");
        if (p < 1 || p > 3) throw fail(0, "参数错误 type");
        return p;
    }

    private static String account(Req r) {
        String s = r.str("account", "").trim();
        if (s.isEmpty()) throw fail(0, "请填写兑换账号");
        return s;
    }

    private static String date(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms)); }
}
