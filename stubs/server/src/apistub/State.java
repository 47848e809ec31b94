// Part of the stand-in for the app's backend API (not served): what the server holds, in memory.
// Later areas add their per-user data as fields of Account and their shared data as fields here.
package apistub;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public final class State {
    public static final class Account {
        public final int id;
        public final String token = UUID.randomUUID().toString().replace("-", "");
        /** Tourist id (the device id), or the WeChat id of an account that started with WeChat. */
        public final String wxId;
        /** 2 WeChat, 3 tourist. */
        public int type;
        public String name, imgUrl, boundWxId;
        public int integral, activity, time, exchangeCount;
        /** androidId, imei, oaid, mac as the app sent them. */
        public final Map<String, String> deviceCodes = new HashMap<>();
        /** Charging minutes per day (`time` is their sum). */
        public final Map<LocalDate, Integer> charged = new HashMap<>();

        Account(int id, String wxId, int type, String name, String imgUrl) {
            this.id = id;
            this.wxId = wxId;
            this.type = type;
            this.name = name;
            this.imgUrl = imgUrl;
        }
    }

    /** A customer-service record (ServiceApi). */
    public static final class ServiceRecord {
        public final int id, user, type;
        public int status = 1;
        public final String content, createDate = ServiceApi.now();
        /** The conversation: {type 1 staff / 2 user, content, createDate}, oldest first. */
        public final List<Map<String, Object>> messages = new ArrayList<>();

        ServiceRecord(int id, int user, int type, String content) {
            this.id = id;
            this.user = user;
            this.type = type;
            this.content = content;
            messages.add(ServiceApi.message(2, content));
        }
    }

    /** One change of coins ("integral") or energy ("activity"), with the balance after it. */
    public record Entry(int user, String kind, int amount, int balance, String type) {}

    public final Catalogue catalogue = Catalogue.load();
    public final List<Account> accounts = new ArrayList<>();
    public final List<Entry> ledger = new ArrayList<>();
    /** Feedback (qq, advise, appId, versionName) by the sender's uid. */
    public final Map<String, List<Map<String, Object>>> feedback = new HashMap<>();
    /** Customer-service records (ServiceApi). */
    public final List<ServiceRecord> serviceRecords = new ArrayList<>();
    private LocalDate payoutDay = LocalDate.now();
    private long payoutSpentCents;

    public Account find(Predicate<Account> p) {
        return accounts.stream().filter(p).findFirst().orElse(null);
    }

    public Account create(String wxId, int type, String name, String imgUrl) {
        Account a = new Account(accounts.size() + 1, wxId, type, name, imgUrl);
        accounts.add(a);
        return a;
    }

    /** Adds n coins (n may be negative); false, and nothing changes, if the balance would go below 0. */
    public boolean addIntegral(Account a, int n, String type) {
        if (a.integral + n < 0) return false;
        a.integral += n;
        ledger.add(new Entry(a.id, "integral", n, a.integral, type));
        return true;
    }

    public boolean addActivity(Account a, int n, String type) {
        if (a.activity + n < 0) return false;
        a.activity += n;
        ledger.add(new Entry(a.id, "activity", n, a.activity, type));
        return true;
    }

    /** Today's payout budget still left, in yuan. */
    public double payoutLeftToday() {
        if (!payoutDay.equals(LocalDate.now())) {
            payoutDay = LocalDate.now();
            payoutSpentCents = 0;
        }
        return (Math.round(catalogue.dailyPayout * 100) - payoutSpentCents) / 100.0;
    }

    /** Spends yuan from today's payout budget; false, and nothing is spent, if not enough is left. */
    public boolean spendPayout(double yuan) {
        if (payoutLeftToday() < yuan) return false;
        payoutSpentCents += Math.round(yuan * 100);
        return true;
    }
}
