// Part of the stand-in for the app's backend API (not served): the user's delivery addresses.
package apistub;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.obj;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.ok1;

import apistub.State.Account;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class AddressApi {
    private static final AtomicInteger IDS = new AtomicInteger();

    static void register(ApiServer api) {
        api.route("address/getUserAddress", r -> ok1(obj("list", r.user().addresses)));
        api.route("address/getDefaultAddress", r -> {
            Account a = r.user();
            if (a.addresses.isEmpty()) throw fail(0, "暂无收货地址");
            return ok1(a.addresses.get(0));
        });
        api.route("address/addAddress", r -> {
            Account a = r.user();
            Map<String, Object> m = obj("id", IDS.incrementAndGet());
            m.putAll(fields(r));
            a.addresses.add(m);
            return ok();
        });
        api.route("address/updateAddress", r -> {
            find(r.user(), r.integer("id")).putAll(fields(r));
            return ok();
        });
    }

    static Map<String, Object> find(Account a, int id) {
        return a.addresses.stream().filter(m -> (int) m.get("id") == id).findFirst()
                .orElseThrow(() -> fail(0, "请选择收货地址"));
    }

    private static Map<String, Object> fields(Req r) {
        Map<String, Object> m = obj();
        for (String k : new String[] {"name", "telephone", "address", "addressDetail"}) {
            String v = r.str(k, "").trim();
            if (v.isEmpty()) throw fail(0, "请填写完整的收货信息");
            m.put(k, v);
        }
        return m;
    }
}
