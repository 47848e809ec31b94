// Part of the stand-in for the app's backend API (not served): the seven-day sign-in and the welfare types
// its day-7 choice offers.
package apistub;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.obj;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.ok1;

import apistub.State.Account;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Map;

final class MineApi {
    static void register(ApiServer api) {
        State st = api.state;
        api.route("app/getNewSigns", r -> {
            Account a = r.user();
            List<LocalDate> days = cycle(a);
            // The day-6 cash voucher was claimed in this cycle (app/toNewRankingHasId made its money queue).
            long since = days.isEmpty() ? Long.MAX_VALUE
                    : days.get(0).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            boolean sixClaimed = st.queues.stream().anyMatch(q -> q.user == a.id && q.pid == 1 && q.created >= since);
            return ok1(obj("sign", days.size(), "todaySign", signedToday(a), "supSign", missedOne(a),
                    "isSixHasExchange", sixClaimed));
        });
        api.route("app/newSign", r -> {
            Account a = r.user();
            if (signedToday(a) || missedOne(a)) throw fail(0, signedToday(a) ? "今日已签到" : "请先补签");
            return sign(st, a, LocalDate.now());
        });
        api.route("app/supNewSign", r -> {
            Account a = r.user();
            if (!missedOne(a)) throw fail(0, "没有可补签的日期");
            return sign(st, a, LocalDate.now().minusDays(1));
        });
        api.route("app/getIntegralCacheType", r -> ok1(obj("list", st.catalogue.types)));
        api.route("app/newGiveUpSupSign", r -> {
            Account a = r.user();
            if (!missedOne(a)) throw fail(0, "没有可补签的日期");
            a.signDays.clear();
            return ok();
        });
    }

    /**
     * The days signed in the running cycle. A finished cycle, or one with more than one day missed, ends
     * before today: the next sign-in starts a new one.
     */
    private static List<LocalDate> cycle(Account a) {
        List<LocalDate> days = a.signDays;
        if (!days.isEmpty()) {
            long gap = ChronoUnit.DAYS.between(days.get(days.size() - 1), LocalDate.now());
            if (gap > 2 || gap > 0 && days.size() == 7) days.clear();
        }
        return days;
    }

    private static boolean signedToday(Account a) {
        return cycle(a).contains(LocalDate.now());
    }

    /** Exactly yesterday was missed (the day before was signed): it may be made up or given up. */
    private static boolean missedOne(Account a) {
        List<LocalDate> days = cycle(a);
        return !days.isEmpty() && days.get(days.size() - 1).equals(LocalDate.now().minusDays(2));
    }

    /** Signs the day; days 1 to 5 pay coins (credited here) and energy (credited by the app). */
    private static Map<String, Object> sign(State st, Account a, LocalDate day) {
        a.signDays.add(day);
        int n = a.signDays.size(), coins = n <= 5 ? 50 * n : 0, energy = n <= 5 ? n : 0;
        st.addIntegral(a, coins, "sign");
        return ok1(obj("getIntegral", coins, "activity", energy, "integral", a.integral));
    }
}
