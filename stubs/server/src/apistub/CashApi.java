// Part of the stand-in for the app's backend API (not served): cash withdrawals and their missions.
package apistub;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.obj;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.ok1;

import apistub.State.Account;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class CashApi {
    static void register(ApiServer api) {
        State st = api.state;
        // 20 catalogue products in random order ("guess you like").
        api.route("lucky/getRandom20Prodcut", r -> {
            Account a = r.user();
            List<Catalogue.Product> shown = new ArrayList<>(st.catalogue.products.stream().filter(p -> p.typeId != 0).toList());
            Collections.shuffle(shown);
            return ok1(obj("list", shown.stream().limit(20).map(p -> ProductApi.bean(r, st, p, a)).toList()));
        });
        api.route("charge/getWithdrawRecord", r -> ok1(obj("list", r.user().withdrawals)));
        api.route("charge/getWithDraw50TaskInfo", r -> ok1(obj("day", days(r.user(), 30))));
        api.route("charge/getWithDraw100TaskInfo", r -> ok1(obj("day", days(r.user(), 40))));
        // 10000 coins a yuan, out of today's payout budget; the 0.3 yuan new-user withdrawal only once.
        api.route("charge/withdraw", r -> {
            Account a = r.user();
            double yuan = Double.parseDouble(r.str("amount"));
            int coins = (int) Math.round(yuan * 10000);
            if (coins <= 0) throw fail(0, "参数错误 amount");
            if (yuan == 0.3 && a.withdrawals.stream().anyMatch(w -> w.get("amount").equals(0.3))) throw fail(0, "新人福利仅可提现一次");
            if (a.integral < coins) throw fail(0, "金币不足");
            if (!st.spendPayout(yuan)) throw fail(0, "今日平台可提现金额已达上限");
            st.addIntegral(a, -coins, "withdraw");
            a.withdrawals.add(obj("amount", yuan, "status", 1,
                    "createDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
            return ok();
        });
    }

    /** Days in a row, up to today (or yesterday while today's minutes are not yet reached), charged at least minutes. */
    private static int days(Account a, int minutes) {
        LocalDate d = LocalDate.now();
        if (a.charged.getOrDefault(d, 0) < minutes) d = d.minusDays(1);
        int n = 0;
        for (; a.charged.getOrDefault(d, 0) >= minutes; d = d.minusDays(1)) n++;
        return n;
    }
}
