// Part of the stand-in for the app's backend API (not served): the share-order ("晒单") list.
package apistub;

import static apistub.ApiServer.obj;
import static apistub.ApiServer.ok1;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ShareApi {
    static void register(ApiServer api) {
        Catalogue c = api.state.catalogue;
        // Post i (1-based, newest first, one a day back from today) cycles through the catalogue's posts.
        api.route("app/getPraisies", r -> {
            int size = r.integer("pageSize"), from = (r.integer("page") - 1) * size;
            List<Object> list = new ArrayList<>();
            for (int i = Math.max(from, 0); i < Math.min(from + size, c.shareOrderCount); i++) {
                Map<String, Object> p = c.shareOrders.get(i % c.shareOrders.size());
                List<String> imgs = new ArrayList<>();
                for (int k = 0; k < ((Number) p.get("pictures")).intValue(); k++) imgs.add(r.img("share" + (i + 1) + "_" + k));
                list.add(obj("id", i + 1, "headUrl", r.img("head" + (i + 1)), "name", p.get("name"), "content", p.get("content"),
                        "day", LocalDate.now().minusDays(i).toString(), "imgList", String.join(",", imgs)));
            }
            return ok1(obj("list", list));
        });
    }
}
