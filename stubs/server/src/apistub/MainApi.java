// Part of the stand-in for the app's backend API (not served): the main screen's update check.
package apistub;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.ok1;

final class MainApi {
    static void register(ApiServer api) {
        State st = api.state;
        // The newest release when it is newer than the version the app sent.
        api.route("app/getVersionInfo", r -> {
            if (r.integer("version_code") >= ((Number) st.catalogue.release.get("versionCode")).intValue()) throw fail(0, "已是最新版本");
            return ok1(st.catalogue.release);
        });
    }
}
