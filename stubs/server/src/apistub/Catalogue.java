// Part of the stand-in for the app's backend API (not served): the catalogue, read from catalogue.json.
package apistub;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public final class Catalogue {
    /** The OpenAdBean answered by config/showNewAd3. */
    public Map<String, Object> adConfig;
    /** Energy needed before an exchange (config/getCommonConfig). */
    public int activityLimit;
    /** Yuan the platform pays out per day (charge/getPayStatus, withdrawals). */
    public double dailyPayout;
    /** Share-order posts {name, content, pictures: how many}, cycled through shareOrderCount posts (app/getPraisies). */
    public List<Map<String, Object>> shareOrders;
    public int shareOrderCount;
    /** The newest release {versionCode, versionName} (app/getVersionInfo). */
    public Map<String, Object> release;
    /** Welfare types {id, title} (app/getIntegralCacheType). */
    public List<Map<String, Object>> types;
    /** Products, each of one type (typeId 0: in no list; pid 1 is the money prize). */
    public List<Product> products;

    public static final class Product {
        public int pid, typeId, convertCount;
        /** img: the name of a placeholder image this server serves. */
        public String name, img;
        /** Its sizes; a size named "price" is the pictured one. */
        public List<Size> sizes;
    }

    public static final class Size {
        public int id, amount, price;
        public String name;
    }

    /** The flash sale (SeckillApi): session starts in seconds of the day, ascending; the products drawn in every
     *  session (pids); what a ticket wins: reward type 1..7, the coins or energy it pays (7 a rush card), its weight. */
    public FlashSale seckill;

    public static final class FlashSale {
        public List<Integer> times, items;
        public List<Reward> rewards;
    }

    public static final class Reward {
        public int type, integral, activity, weight;
        public String name, img;
    }

    public Product product(int pid) {
        return products.stream().filter(p -> p.pid == pid).findFirst().orElseThrow(() -> ApiServer.fail(0, "商品不存在"));
    }

    static Catalogue load() {
        try (var in = new InputStreamReader(Catalogue.class.getResourceAsStream("/catalogue.json"), StandardCharsets.UTF_8)) {
            return ApiServer.GSON.fromJson(in, Catalogue.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
