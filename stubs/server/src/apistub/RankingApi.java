// Part of the stand-in for the app's backend API (not served): the ranking race ("垒楼") of each queue.
// A queue races for SESSION_MS against twelve simulated rivals whose floors grow with the minutes gone; the user
// builds floors with free floors (FREE_FLOORS per 8-hour block, 00:00/08:00/16:00) and rush cards. At the end the
// race waits for receiveReward, which fixes the ranking and grants draws for the product to the top ten.
package apistub;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.obj;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.ok1;

import apistub.State.Account;
import apistub.State.Queue;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class RankingApi {
    static final long SESSION_MS = 3 * 3600_000L;
    static final int FREE_FLOORS = 10, RUSH_FLOORS = 5;
    private static final int[] RIVAL_BASE = {18, 16, 14, 12, 10, 8, 6, 5, 4, 3, 1, 0};

    static void register(ApiServer api) {
        State st = api.state;
        api.route("user_exchange/getRankingList", r -> {
            Account a = r.user();
            Queue q = st.queue(a, r.integer("id"));
            List<Map<String, Object>> board = board(r, a, q);
            Map<String, Object> me = board.stream().filter(m -> "我".equals(m.get("name"))).findFirst().get();
            Catalogue.Product p = st.catalogue.product(q.pid);
            return ok1(obj("status", status(q), "num", session(q), "type", q.type, "name", p.name, "img", r.img(p.img),
                    "countDown", Math.max(0, q.endAt - System.currentTimeMillis()), "limit", limit(q),
                    "takeCount", q.takeCount, "list", board.subList(0, Math.min(11, board.size())),
                    "jumpInfo", obj("img", me.get("img"), "name", a.name, "count", q.count, "position", me.get("position"))));
        });
        // A free floor of this block becomes a floor to build (after the app's reward video).
        api.route("user_exchange/addRankingFreeTime", r -> {
            Queue q = running(st, r);
            if (limit(q) <= 0) throw fail(0, "本场次没垒楼次数啦");
            q.limit--;
            q.takeCount++;
            return ok1(obj("takeCount", q.takeCount));
        });
        api.route("user_exchange/addRanking", r -> {
            Queue q = running(st, r);
            if (q.takeCount <= 0) throw fail(0, "本场次没垒楼次数啦");
            q.takeCount--;
            q.count++;
            return ok();
        });
        // 1 an unused card is held, 2 a card was used in this queue, 3 none.
        api.route("user_exchange/getRushCard", r -> {
            Account a = r.user();
            Queue q = st.queue(a, r.integer("id"));
            if (q.cardId != 0) return ok1(obj("status", 2, "sprintCard", obj("id", q.cardId)));
            return st.pieces.cards.stream().filter(c -> c.user == a.id && c.queueId == 0).findFirst()
                    .map(c -> ok1(obj("status", 1, "sprintCard", obj("id", c.id)))).orElse(ok1(obj("status", 3)));
        });
        api.route("user_exchange/useRushCard", r -> {
            Queue q = running(st, r);
            if (q.cardId != 0) throw fail(0, "本场已使用冲刺卡");
            int cardId = r.integer("cardId");
            Pieces.Card card = st.pieces.cards.stream().filter(c -> c.id == cardId && c.user == q.user && c.queueId == 0)
                    .findFirst().orElseThrow(() -> fail(0, "没有冲刺卡"));
            card.queueId = q.id;
            q.cardId = card.id;
            q.count += RUSH_FLOORS;
            return ok();
        });
        // The 20-floor treasure is open to a user who is racing.
        api.route("user_exchange/canPopTower", r -> {
            Account a = r.user();
            if (st.queues.stream().noneMatch(q -> q.user == a.id && status(q) == 1)) throw fail(0, "暂无排位");
            return ok();
        });
        // Settles an ended race once: places 1-3 get a magic box (two pieces) and one more draw, 4-10 one draw.
        api.route("user_exchange/receiveReward", r -> {
            Account a = r.user();
            Queue q = st.queue(a, r.integer("id"));
            if (status(q) == 1) throw fail(0, "本场还未结束");
            if (q.status == 2) {
                q.ranking = position(board(r, a, q));
                Pieces.Holding h = st.pieces.of(a, q.pid);
                if (q.ranking <= 3) h.draws.add(new int[]{q.id, 2});
                if (q.ranking <= 10) h.draws.add(new int[]{q.id, 1});
                q.drawCount = q.ranking <= 3 ? 2 : q.ranking <= 10 ? 1 : 0;
                q.status = 3;
            }
            return ok1(obj("ranking", q.ranking, "drawCount", q.drawCount));
        });
        // The user's latest race in which they are outside the top ten.
        api.route("user_exchange/hasTowerPop", r -> {
            Account a = r.user();
            for (int i = st.queues.size() - 1; i >= 0; i--) {
                Queue q = st.queues.get(i);
                if (q.user != a.id || status(q) != 1) continue;
                int position = position(board(r, a, q));
                Catalogue.Product p = st.catalogue.product(q.pid);
                if (position > 10) return ok1(obj("id", q.id, "pid", q.pid, "name", p.name, "img", r.img(p.img), "position", position));
            }
            throw fail(0, "暂无排位");
        });
        // Something to claim: an ended race's reward, or draws left.
        api.route("user_exchange/hasTowerCountAndReminder", r -> {
            Account a = r.user();
            boolean claim = st.queues.stream().anyMatch(q -> q.user == a.id && (status(q) == 2
                    || !st.pieces.of(a, q.pid).draws.isEmpty()));
            if (!claim) throw fail(0, "暂无可领取的奖励");
            return ok();
        });
    }

    /** The race's own session number (a new round of the same order keeps the order's num, not this). */
    static String session(Queue q) {
        return String.format("%06d", q.id);
    }

    static int status(Queue q) {
        if (q.status == 1 && System.currentTimeMillis() >= q.endAt) q.status = 2;
        return q.status;
    }

    private static Queue running(State st, Req r) {
        Queue q = st.queue(r.user(), r.integer("id"));
        if (status(q) != 1) throw fail(0, "本场已结束");
        return q;
    }

    /** Free floors left, refilled when a new 8-hour block begins. */
    private static int limit(Queue q) {
        int period = (int) (LocalDate.now().toEpochDay() * 3 + LocalTime.now().getHour() / 8);
        if (q.limitPeriod != period) {
            q.limitPeriod = period;
            q.limit = FREE_FLOORS;
        }
        return q.limit;
    }

    /** Rivals and the user ("我"), most floors first (a rival keeps the place on equal floors), with positions. */
    private static List<Map<String, Object>> board(Req r, Account a, Queue q) {
        long minutes = (Math.min(System.currentTimeMillis(), q.endAt) - q.created) / 60_000;
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = 0; i < RIVAL_BASE.length; i++) {
            all.add(obj("id", q.id * 100 + i + 1, "img", r.img("head"), "name",
                    String.format("用户%04d", (q.id * 7919 + i * 1543) % 10000),
                    "count", RIVAL_BASE[i] + (int) (minutes / (20 + 10 * i))));
        }
        all.add(obj("id", a.id, "img", a.imgUrl.isEmpty() ? r.img("head") : a.imgUrl, "name", "我", "count", q.count));
        all.sort(Comparator.comparingInt(m -> -(int) m.get("count")));
        for (int i = 0; i < all.size(); i++) all.get(i).put("position", i + 1);
        return all;
    }

    private static int position(List<Map<String, Object>> board) {
        return board.stream().filter(m -> "我".equals(m.get("name"))).mapToInt(m -> (int) m.get("position")).findFirst().getAsInt();
    }
}
