// Part of the stand-in for the app's backend API (not served): the bag, i.e. the puzzle pieces the user holds (until
// they lapse) and the rush cards not yet used.
package apistub;

import static apistub.ApiServer.obj;
import static apistub.ApiServer.ok1;

import apistub.State.Account;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class BagApi {
    static void register(ApiServer api) {
        State st = api.state;
        // type 0 everything, 1 pieces, 2 props.
        api.route("bag/getMyBag", r -> {
            Account a = r.user();
            int type = r.integer("type", 0);
            List<Object> list = new ArrayList<>();
            if (type != 2) for (Catalogue.Product p : st.catalogue.products) {
                Pieces.Holding h = st.pieces.of(a, p.pid);
                if (h.expired()) continue;
                String until = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(h.expireAt));
                for (int i = 0; i < Pieces.SET; i++) if (h.held[i] > 0) list.add(obj("type", 1, "name", p.name + " 拼图碎片" + (i + 1),
                        "img", r.img(p.img), "count", h.held[i], "expireTime", until));
            }
            long cards = st.pieces.cards.stream().filter(c -> c.user == a.id && c.queueId == 0).count();
            if (type != 1 && cards > 0) list.add(obj("type", 2, "name", "冲刺卡", "img", r.img("rush_card"), "count", cards));
            return ok1(obj("list", list));
        });
    }
}
