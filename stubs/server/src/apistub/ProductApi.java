// Part of the stand-in for the app's backend API (not served): the product catalogue and favourites.
package apistub;

import static apistub.ApiServer.obj;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.ok1;

import apistub.State.Account;
import java.util.Map;

final class ProductApi {
    static void register(ApiServer api) {
        State st = api.state;
        // One page of a welfare type's products.
        api.route("product/queryEntityProductList", r -> {
            Account a = r.user();
            String type = r.str("id");
            int size = r.integer("pageSize", 10), skip = (Math.max(1, r.integer("page", 1)) - 1) * size;
            return ok1(obj("list", st.catalogue.products.stream().filter(p -> type.equals(String.valueOf(p.typeId)))
                    .skip(skip).limit(size).map(p -> bean(r, st, p, a)).toList()));
        });
        api.route("product/getProductSize", r -> ok1(obj("list", st.catalogue.product(r.integer("pid")).sizes)));
        api.route("product/addCollect", r -> {
            r.user().collects.add(st.catalogue.product(r.integer("pid")).pid);
            return ok();
        });
        api.route("product/cancelCollect", r -> {
            r.user().collects.remove(r.integer("pid"));
            return ok();
        });
    }

    /** A product as ProductBean reads it: the amount and price of its first size, exchanges counted so far. */
    static Map<String, Object> bean(Req r, State st, Catalogue.Product p, Account a) {
        Catalogue.Size s = p.sizes.isEmpty() ? new Catalogue.Size() : p.sizes.get(0);
        long made = st.queues.stream().filter(q -> q.pid == p.pid).count();
        return obj("pid", p.pid, "name", p.name, "img", r.img(p.img), "typeId", p.typeId, "amount", s.amount,
                "price", s.price, "convertCount", p.convertCount + made, "collect", a.collects.contains(p.pid));
    }
}
