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

    static Catalogue load() {
        try (var in = new InputStreamReader(Catalogue.class.getResourceAsStream("/catalogue.json"), StandardCharsets.UTF_8)) {
            return ApiServer.GSON.fromJson(in, Catalogue.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
