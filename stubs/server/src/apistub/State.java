// Part of the stand-in for the app's backend API (not served): what the server holds, in memory.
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
        /** Days signed in the running seven-day cycle, in order (MineApi). */
        public final List<LocalDate> signDays = new ArrayList<>();
        /** androidId, imei, oaid, mac as the app sent them. */
        public final Map<String, String> deviceCodes = new HashMap<>();
        /** Charging minutes per day (`time` is their sum). */
        public final Map<LocalDate, Integer> charged = new HashMap<>();
        /** Cash withdrawals {amount (yuan), status, createDate}. */
        public final List<Map<String, Object>> withdrawals = new ArrayList<>();
        /** Delivery addresses (AddressApi); the first is the default. */
        public final List<Map<String, Object>> addresses = new ArrayList<>();
        /** Favourite product ids (ProductApi). */
        public final java.util.Set<Integer> collects = new java.util.HashSet<>();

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

    /**
     * A ranking queue, made by an exchange (ExchangeApi) and raced by RankingApi; its id is also its order's id.
     * type: the exchange type sent (1 coins, 3 sign-in, 6, 7, 8), 2 for a money queue (pid 1).
     */
    public static final class Queue {
        public final int id, user, pid, type;
        public final String num;
        public final long created = System.currentTimeMillis();
        /** Ranking status: 1 running, 2 ended awaiting its reward, 3 finished. */
        public int status = 1;
        // order side: the goods size and delivery, or the money payout
        public int sizeId, amount, addressId, platform = 1;
        public String sizeName, remarks = "", account = "";
        /** 0, then 4 won and waiting for the payout account, 5 confirmed, 6 paid (with screenshot). */
        public int orderStatus;
        public String screenshot;
        // ranking side
        /** End of the race (ms); floors built; free floors left in limitPeriod (an 8-hour block); floors granted but
         *  not yet built; after the end, the final ranking and draws granted; the rush card used here (0 none). */
        public long endAt = created + RankingApi.SESSION_MS;
        public int count, limit, limitPeriod = -1, takeCount, ranking, drawCount, cardId;

        Queue(int id, int user, int pid, int type, String num) {
            this.id = id;
            this.user = user;
            this.pid = pid;
            this.type = type;
            this.num = num;
        }
    }

    public final List<Queue> queues = new ArrayList<>();
    /** Draws, pieces, their records and rush cards (PieceApi, RankingApi). */
    public final Pieces pieces = new Pieces();

    public Queue newQueue(Account a, int pid, int type, String num) {
        Queue q = new Queue(queues.size() + 1, a.id, pid, type, num);
        queues.add(q);
        a.exchangeCount++;
        return q;
    }

    /** The user's queue of that id; fails when there is none. */
    public Queue queue(Account a, int id) {
        return queues.stream().filter(q -> q.id == id && q.user == a.id).findFirst()
                .orElseThrow(() -> ApiServer.fail(0, "订单不存在"));
    }

    public final Catalogue catalogue = Catalogue.load();
    public final List<Account> accounts = new ArrayList<>();
    public final List<Entry> ledger = new ArrayList<>();
    /** Feedback (qq, advise, appId, versionName) by the sender's uid. */
    public final Map<String, List<Map<String, Object>>> feedback = new HashMap<>();
    /** Flash-sale tickets and records (SeckillApi). */
    public final Seckill seckill = new Seckill();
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
