// Part of the stand-in for the app's backend API (not served): coins, energy and charging time.
package apistub;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.obj;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.ok1;

import apistub.State.Account;
import java.time.LocalDate;

final class ScoreApi {
    static void register(ApiServer api) {
        State st = api.state;
        api.route("app/getIntegralInfo", r -> ok1(obj("integral", r.user().integral)));
        api.route("app/takeIntegral", r -> {
            Account a = r.user();
            int n = r.integer("integral");
            if (!st.addIntegral(a, n, r.str("type", ""))) throw fail(0, "金币不足");
            return ok1(obj("integral", a.integral, "getIntegral", n));
        });
        // The app sends today's charging minutes so far, again after a failure: keep the day's highest.
        api.route("charge/addTime", r -> {
            Account a = r.user();
            int t = r.integer("time");
            if (t < 0) throw fail(0, "参数错误 time");
            int today = a.charged.getOrDefault(LocalDate.now(), 0);
            if (t > today) {
                a.charged.put(LocalDate.now(), t);
                a.time += t - today;
            }
            return ok();
        });
        api.route("app/addActivity", r -> {
            Account a = r.user();
            int n = r.integer("activity");
            if (!st.addActivity(a, n, r.str("type", ""))) throw fail(0, "电能不足");
            return ok1(obj("activity", a.activity, "getActive", n));
        });
    }
}
