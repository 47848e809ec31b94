// Part of the stand-in for the app's backend API (not served): searching the product catalogue by name.
package apistub;

import static apistub.ApiServer.obj;
import static apistub.ApiServer.ok1;

import apistub.State.Account;

final class SearchApi {
    static void register(ApiServer api) {
        State st = api.state;
        // Listed products (typeId > 0) whose name holds the keyword (all of them for none), as ProductBean.
        api.route("product/searchProduct", r -> {
            Account a = r.user();
            String name = r.str("name", "");
            return ok1(obj("list", st.catalogue.products.stream().filter(p -> p.typeId > 0 && p.name.contains(name))
                    .map(p -> ProductApi.bean(r, st, p, a)).toList()));
        });
    }
}
