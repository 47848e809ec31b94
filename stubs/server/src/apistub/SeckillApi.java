// Part of the stand-in for the app's backend API (not served): the flash sale ("秒杀"). Sessions start at the
// catalogue's seckill.times (seconds of the day) and run until the next start; a ticket goes to a product of the
// running session. A session that has ended is settled when records are asked for: every ticket wins one reward
// (coins, energy or a rush card, by the rewards' weights, paid at once) and each product goes to one of its ticket
// holders, drawn by tickets. A won product is redeemed through an exchange of type 8.
package apistub;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.obj;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.ok1;
import static apistub.ApiServer.ok2;

import apistub.Seckill.Session;
import apistub.State.Account;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

final class SeckillApi {
    private static final Random RANDOM = new Random();

    static void register(ApiServer api) {
        State st = api.state;
        Catalogue.FlashSale c = st.catalogue.seckill;
        // The running session and the next two, each with the seconds left until it ends.
        api.route("snapUpNew/getNewDetails", r -> {
            Account a = r.user();
            LocalDateTime now = LocalDateTime.now();
            List<Object> jackpot = new ArrayList<>();
            for (Catalogue.Reward w : c.rewards) jackpot.add(obj("name", w.name, "img_url", r.img(w.img)));
            List<Object> list = new ArrayList<>();
            Session s = Session.at(c.times, now);
            for (int i = 0; i < 3; i++, s = s.next(c.times)) {
                List<Object> items = new ArrayList<>();
                for (int pid : c.items) {
                    Catalogue.Product p = st.catalogue.product(pid);
                    Map<Integer, Integer> h = st.seckill.holders(s, pid);
                    items.add(obj("id", pid, "name", p.name, "img_url", r.img(p.img),
                            "allDrawCount", h.values().stream().mapToInt(Integer::intValue).sum(), "drawCount", h.getOrDefault(a.id, 0)));
                }
                list.add(obj("time", s.start(), "countdown", (Duration.between(now, s.next(c.times).startAt()).toMillis() + 999) / 1000,
                        "item", items, "jackpot", jackpot));
            }
            return ok2(obj("list", list));
        });
        api.route("snapUpNew/takeDrawNew", r -> {
            Account a = r.user();
            int id = r.integer("id");
            if (!c.items.contains(id)) throw fail(0, "商品不存在");
            Session s = Session.at(c.times, LocalDateTime.now());
            int mine = st.seckill.take(s, id, a.id);
            return ok2(obj("drawCount", mine, "allDrawCount", st.seckill.holders(s, id).values().stream().mapToInt(Integer::intValue).sum()));
        });
        // Days (today and the six before) on which the user has records.
        api.route("snapUpNew/getLastSevenDayRecord", r -> {
            Account a = r.user();
            settle(st);
            Map<String, Boolean> days = new LinkedHashMap<>();
            for (int i = 6; i >= 0; i--) {
                LocalDate d = LocalDate.now().minusDays(i);
                days.put(d.toString(), st.seckill.records.getOrDefault(a.id, new TreeMap<>()).keySet().stream().anyMatch(s -> s.day().equals(d)));
            }
            return ok1(days);
        });
        // The user's records of a day by session (its start in seconds); a product is redeemed once exchanged (type 8).
        api.route("snapUpNew/getDrawRecord", r -> {
            Account a = r.user();
            settle(st);
            LocalDate d = LocalDate.parse(r.str("date"));
            Map<String, Object> list = new LinkedHashMap<>();
            st.seckill.records.getOrDefault(a.id, new TreeMap<>()).forEach((s, recs) -> {
                if (!s.day().equals(d)) return;
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> rec : recs) {
                    Map<String, Object> item = new LinkedHashMap<>(rec);
                    int pid = (int) rec.get("productId");
                    item.put("status", pid > 0 && st.queues.stream().anyMatch(q -> q.user == a.id && q.pid == pid && q.type == 8));
                    if (pid > 0) item.put("productImg", r.img((String) rec.get("productImg")));
                    items.add(item);
                }
                list.put(String.valueOf(s.start()), items);
            });
            return ok1(obj("list", list.isEmpty() ? null : list));
        });
        // A won product can be exchanged unless the user already has an exchange of it.
        api.route("user_exchange/canTowerByPid", r -> {
            Account a = r.user();
            int pid = r.integer("pid");
            if (st.queues.stream().anyMatch(q -> q.user == a.id && q.pid == pid)) throw fail(0, "已存在兑换记录");
            return ok();
        });
    }

    /** Draws every ended session not yet settled. */
    static void settle(State st) {
        Catalogue.FlashSale c = st.catalogue.seckill;
        LocalDateTime now = LocalDateTime.now();
        int weights = c.rewards.stream().mapToInt(w -> w.weight).sum();
        st.seckill.tickets.forEach((s, byItem) -> {
            if (st.seckill.settled.contains(s) || s.next(c.times).startAt().isAfter(now)) return;
            st.seckill.settled.add(s);
            byItem.forEach((pid, holders) -> {
                int total = holders.values().stream().mapToInt(Integer::intValue).sum(), pick = RANDOM.nextInt(total);
                for (Map.Entry<Integer, Integer> e : holders.entrySet()) {
                    Account a = st.find(x -> x.id == e.getKey());
                    for (int t = 0; t < e.getValue(); t++) {
                        int roll = RANDOM.nextInt(weights);
                        Catalogue.Reward w = c.rewards.get(0);
                        for (Catalogue.Reward x : c.rewards) if ((roll -= x.weight) < 0) { w = x; break; }
                        if (w.integral > 0) st.addIntegral(a, w.integral, "seckill");
                        if (w.activity > 0) st.addActivity(a, w.activity, "seckill");
                        if (w.type == 7) st.pieces.addCard(a);
                        st.seckill.recordsOf(a.id, s).add(obj("id", ++st.seckill.recordIds, "type", w.type, "productId", 0));
                    }
                    if (pick >= 0 && (pick -= e.getValue()) < 0) {
                        Catalogue.Product p = st.catalogue.product(pid);
                        st.seckill.recordsOf(a.id, s).add(obj("id", ++st.seckill.recordIds, "type", 0, "productId", p.pid,
                                "productName", p.name, "productImg", p.img, "typeId", p.typeId));
                    }
                }
            });
        });
    }
}
