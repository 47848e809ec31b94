// Part of the stand-in for the app's backend API (not served): drawing puzzle pieces and composing a product.
// A draw (granted by RankingApi's receiveReward) gives the piece the user holds fewest of, lowest number first; a
// magic box gives two and a rush card. Pieces last KEEP_MS from the first one; a draw on expired pieces fails the
// compose and clears them. A full set composes the product: the order of the queue that gave the last piece is won.
package apistub;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.obj;
import static apistub.ApiServer.ok1;

import apistub.State.Account;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PieceApi {
    static void register(ApiServer api) {
        State st = api.state;
        api.route("user_exchange/getUserDrawCount", r -> ok1(obj("count", holding(st, r).draws.size())));
        api.route("user_exchange/getExchangeFragment", r -> {
            Pieces.Holding h = holding(st, r);
            Map<String, Integer> fragments = new LinkedHashMap<>();
            for (int i = 0; i < Pieces.SET; i++) fragments.put(String.valueOf(i + 1), h.held[i]);
            return ok1(obj("fragments", fragments,
                    "countDown", h.any() ? Math.max(0, h.expireAt - System.currentTimeMillis()) : 0));
        });
        api.route("user_exchange/drawFragment", r -> {
            Account a = r.user();
            int pid = r.integer("pid");
            Pieces.Holding h = st.pieces.of(a, pid);
            if (h.draws.isEmpty()) throw fail(0, "没有抽奖次数了");
            if (h.expired()) {
                Arrays.fill(h.held, 0);
                return ok1(result(List.of(), false, true, false));
            }
            int[] draw = h.draws.poll();
            if (h.full()) {
                // A set already held is exchanged by the draw at once.
                compose(st, h);
                return ok1(result(List.of(), true, false, false));
            }
            if (!h.any()) h.expireAt = System.currentTimeMillis() + Pieces.KEEP_MS;
            h.queueId = draw[0];
            List<Integer> drawn = new ArrayList<>();
            for (int k = 0; k < draw[1]; k++) {
                int piece = 0;
                for (int i = 1; i < Pieces.SET; i++) if (h.held[i] < h.held[piece]) piece = i;
                h.held[piece]++;
                drawn.add(piece + 1);
                st.pieces.records.add(obj("id", st.pieces.records.size() + 1, "userId", a.id, "pid", pid,
                        "fragmentType", piece + 1, "status", 1,
                        "createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            }
            if (draw[1] > 1) st.pieces.addCard(a);
            return ok1(result(drawn, false, false, draw[1] > 1));
        });
        api.route("user_exchange/getFragmentRecord", r -> {
            Account a = r.user();
            int pid = r.integer("pid");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : st.pieces.records) {
                if ((int) m.get("userId") == a.id && (int) m.get("pid") == pid) list.add(0, m);
            }
            return ok1(obj("list", list));
        });
        // The user's latest race for the product that is still running.
        api.route("user_exchange/getLastQueueInfo", r -> {
            Account a = r.user();
            int pid = r.integer("pid");
            for (int i = st.queues.size() - 1; i >= 0; i--) {
                State.Queue q = st.queues.get(i);
                if (q.user == a.id && q.pid == pid && RankingApi.status(q) == 1) return ok1(obj("id", q.id, "num", RankingApi.session(q)));
            }
            throw fail(0, "暂无进行中的场次");
        });
        api.route("user_exchange/composeFragment", r -> {
            Pieces.Holding h = holding(st, r);
            if (h.expired()) {
                Arrays.fill(h.held, 0);
                throw fail(0, "碎片已过期，合成失败");
            }
            if (!h.full()) throw fail(0, "碎片不足，无法合成");
            compose(st, h);
            return ok1(obj("id", h.queueId));
        });
        // The product a queue races for and its pieces compose into.
        api.route("user_exchange/getPrizeProduct", r -> {
            r.user();
            Catalogue.Product p = st.catalogue.product(r.integer("pid"));
            return ok1(obj("pid", p.pid, "name", p.name, "img", r.img(p.img), "typeId", p.typeId));
        });
    }

    private static Pieces.Holding holding(State st, Req r) {
        return st.pieces.of(r.user(), r.integer("pid"));
    }

    private static void compose(State st, Pieces.Holding h) {
        for (int i = 0; i < Pieces.SET; i++) h.held[i]--;
        st.queues.stream().filter(q -> q.id == h.queueId).forEach(q -> q.orderStatus = 4);
    }

    private static Map<String, Object> result(List<Integer> fragments, boolean exchange, boolean timeOut, boolean card) {
        return obj("fragments", fragments, "isExchange", exchange, "isFragmentTimeOut", timeOut, "isHasSpringCard", card);
    }
}
