// Part of the stand-in for the app's backend API (not served): the main screen's update check and the welfare
// tab's shortcuts to the latest race and the latest pieces.
package apistub;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.obj;
import static apistub.ApiServer.ok1;

import java.util.Map;

final class MainApi {
    static void register(ApiServer api) {
        State st = api.state;
        // The newest release when it is newer than the version the app sent.
        api.route("app/getVersionInfo", r -> {
            if (r.integer("version_code") >= ((Number) st.catalogue.release.get("versionCode")).intValue()) throw fail(0, "已是最新版本");
            return ok1(st.catalogue.release);
        });
        // The user's latest race not yet finished: its prize and queue.
        api.route("user_exchange/getLastDrawInfo", r -> {
            State.Account a = r.user();
            for (int i = st.queues.size() - 1; i >= 0; i--) {
                State.Queue q = st.queues.get(i);
                if (q.user == a.id && RankingApi.status(q) != 3) {
                    return ok1(obj("type", q.type, "img", r.img(st.catalogue.product(q.pid).img), "queueId", q.id, "pid", q.pid));
                }
            }
            throw fail(0, "暂无排位");
        });
        // The product of the user's latest piece, while its pieces last: the time they have left.
        api.route("user_exchange/getLastExchangeFragment", r -> {
            State.Account a = r.user();
            for (int i = st.pieces.records.size() - 1; i >= 0; i--) {
                Map<String, Object> m = st.pieces.records.get(i);
                if ((int) m.get("userId") != a.id) continue;
                Pieces.Holding h = st.pieces.of(a, (int) m.get("pid"));
                if (!h.any() || h.expired()) break;
                return ok1(obj("countDown", h.expireAt - System.currentTimeMillis(), "pid", m.get("pid")));
            }
            throw fail(0, "暂无碎片");
        });
    }
}
