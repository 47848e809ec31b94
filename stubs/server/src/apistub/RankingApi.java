// Part of the stand-in for the app's backend API (not served): ranking ("tower") queues.
package apistub;

import static apistub.ApiServer.fail;

final class RankingApi {
    static void register(ApiServer api) {
        // Hook: ranking queues come with the ranking screens. Answer ok1(TowerPopBean {id, pid, name,
        // img, position}) for the user's running queue worth a warning; without one, a non-1 code.
        api.route("user_exchange/hasTowerPop", r -> {
            r.user();
            throw fail(0, "暂无排位");
        });
        // Hook: answer ok() when the user has something to claim (an ended queue's reward, draws left).
        api.route("user_exchange/hasTowerCountAndReminder", r -> {
            r.user();
            throw fail(0, "暂无可领取的奖励");
        });
    }
}
