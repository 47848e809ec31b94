// Part of the stand-in for the app's backend API (not served): app configuration and pay status.
package apistub;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.obj;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.ok1;
import static apistub.ApiServer.ok2;

import java.util.List;

final class ConfigApi {
    static void register(ApiServer api) {
        State st = api.state;
        api.route("config/showNewAd3", r -> ok2(st.catalogue.adConfig));
        api.route("charge/getPayStatus", r -> {
            if (st.payoutLeftToday() <= 0) throw fail(0, "今日平台可提现金额已达上限");
            return ok();
        });
        api.route("config/getCommonConfig", r -> ok1(obj("activityLimit", st.catalogue.activityLimit)));
        // No ad SDK grouping is kept here.
        api.route("app/getWaterfallFlowGroup", r -> ok1(obj("list", List.of())));
    }
}
