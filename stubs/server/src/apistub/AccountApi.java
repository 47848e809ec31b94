// Part of the stand-in for the app's backend API (not served): login, WeChat binding, account totals, the
// device's lost tourist accounts, and feedback.
package apistub;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.obj;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.ok1;

import apistub.State.Account;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class AccountApi {
    private static final String[] DEVICE_CODES = {"androidId", "imei", "oaid", "mac"};

    static void register(ApiServer api) {
        State st = api.state;
        // A WeChat login finds the account bound to that WeChat id, or opens one; a tourist login finds
        // the account of that tourist id (the device id, or one found back), or opens one. Accounts
        // keep their name and avatar; a tourist account that was bound to WeChat answers -2.
        api.route("charge/login", r -> {
            String wxId = r.str("wxId");
            boolean weChat = r.integer("type", 3) == 2;
            Account a = st.find(x -> wxId.equals(weChat ? x.boundWxId : x.wxId));
            if (a == null) {
                a = st.create(wxId, weChat ? 2 : 3, r.str("name", ""), avatar(r));
                if (weChat) a.boundWxId = wxId;
            } else if (!weChat && a.boundWxId != null) {
                throw fail(-2, "该账号已绑定微信，请使用微信登录");
            }
            keepDeviceCodes(r, a);
            return ok1(obj("wxId", weChat ? a.boundWxId : a.wxId, "name", a.name, "imgUrl", a.imgUrl, "type", a.type,
                    "token", a.token, "integral", a.integral, "activity", a.activity, "time", a.time));
        });
        // Binds the token's account to a WeChat id that no other account holds; it takes the WeChat
        // name and avatar.
        api.route("charge/bindWX", r -> {
            Account a = r.user();
            String wxId = r.str("wxId");
            if (a.boundWxId != null && !a.boundWxId.equals(wxId)) throw fail(0, "该账号已绑定其他微信");
            if (st.find(x -> x != a && wxId.equals(x.boundWxId)) != null) throw fail(0, "该微信已绑定其他账号");
            a.boundWxId = wxId;
            a.type = 2;
            a.name = r.str("name", a.name);
            a.imgUrl = r.str("imgUrl", "").isEmpty() ? a.imgUrl : avatar(r);
            keepDeviceCodes(r, a);
            return ok();
        });
        api.route("app/getAccountInfo", r -> {
            Account a = r.user();
            return ok1(obj("integral", a.integral, "activity", a.activity, "exchangeCount", a.exchangeCount));
        });
        // The other tourist accounts, not bound to WeChat, that were used with one of this request's device codes.
        api.route("app/getLostInfo", r -> {
            Account me = r.user();
            List<Object> list = new ArrayList<>();
            for (Account a : st.accounts) {
                if (a != me && a.boundWxId == null && Arrays.stream(DEVICE_CODES)
                        .anyMatch(k -> !r.str(k, "").isEmpty() && r.str(k, "").equals(a.deviceCodes.get(k)))) {
                    list.add(obj("wxId", a.wxId, "name", a.name, "imgUrl", a.imgUrl));
                }
            }
            return ok1(obj("list", list));
        });
        // Fields come as query parameters; kept per uid (the sender's wxId) for the reply list.
        api.route("promisus/feedback/feedback", r -> {
            st.feedback.computeIfAbsent(r.str("uid"), k -> new ArrayList<>()).add(obj("qq", r.str("qq"),
                    "advise", r.str("advise"), "appId", r.str("appId", ""), "versionName", r.str("versionName", "")));
            return ok();
        });
    }

    /** The sent avatar, served from here under its file name. */
    private static String avatar(Req r) {
        String url = r.str("imgUrl", "");
        String name = url.substring(url.lastIndexOf('/') + 1).replaceFirst("\\.[^.]*$", "");
        return r.img(name.isEmpty() ? "head" : name);
    }

    private static void keepDeviceCodes(Req r, Account a) {
        for (String k : DEVICE_CODES) {
            String v = r.str(k, "");
            if (!v.isEmpty()) a.deviceCodes.put(k, v);
        }
    }
}
