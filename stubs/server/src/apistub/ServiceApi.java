// Part of the stand-in for the app's backend API (not served): customer-service records and their replies.
// Staff answers are not simulated: a record stays "submitted" (status 1) until someone adds a reply (type 1)
// and sets its status (2 waiting for a reply, 3 replied) in State.serviceRecords.
package apistub;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.obj;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.ok1;

import apistub.State.Account;
import apistub.State.ServiceRecord;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ServiceApi {
    public static String now() { return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString(); }

    /** One message of a conversation: type 1 staff, 2 the user. */
    public static Map<String, Object> message(int type, String content) {
        return obj("type", type, "content", content, "createDate", now());
    }

    static void register(ApiServer api) {
        State st = api.state;
        api.route("service/submit", r -> {
            Account a = r.user();
            int type = r.integer("type");
            if (type < 1 || type > 6) throw fail(0, "参数错误 type");
            st.serviceRecords.add(new ServiceRecord(st.serviceRecords.size() + 1, a.id, type, r.str("content")));
            return ok();
        });
        // The user's records, newest first.
        api.route("service/getRecordList", r -> {
            Account a = r.user();
            List<Object> list = new ArrayList<>();
            for (ServiceRecord c : st.serviceRecords) if (c.user == a.id) list.add(0, obj("id", c.id, "type", c.type,
                    "status", c.status, "content", c.content, "createDate", c.createDate));
            return ok1(obj("list", list));
        });
        api.route("service/getReplyList", r -> {
            Account a = r.user();
            int id = r.integer("id");
            ServiceRecord c = st.serviceRecords.stream().filter(x -> x.id == id && x.user == a.id).findFirst()
                    .orElseThrow(() -> fail(0, "记录不存在"));
            return ok1(obj("list", c.messages));
        });
    }
}
