// Part of the stand-in for the app's backend API (not served): flash-sale tickets and the records of settled sessions.
package apistub;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class Seckill {
    /** A session: the day it starts and its start in seconds of that day; it runs until the next start. */
    public record Session(LocalDate day, int start) implements Comparable<Session> {
        public LocalDateTime startAt() { return day.atStartOfDay().plusSeconds(start); }

        public Session next(List<Integer> times) {
            int i = times.indexOf(start);
            return i + 1 < times.size() ? new Session(day, times.get(i + 1)) : new Session(day.plusDays(1), times.get(0));
        }

        /** The session running at now. */
        public static Session at(List<Integer> times, LocalDateTime now) {
            int sec = now.toLocalTime().toSecondOfDay();
            for (int i = times.size() - 1; i >= 0; i--) if (times.get(i) <= sec) return new Session(now.toLocalDate(), times.get(i));
            return new Session(now.toLocalDate().minusDays(1), times.get(times.size() - 1));
        }

        @Override
        public int compareTo(Session o) { return startAt().compareTo(o.startAt()); }
    }

    /** Tickets per session, item (product pid) and user id. */
    public final Map<Session, Map<Integer, Map<Integer, Integer>>> tickets = new HashMap<>();
    /** Per user, the records each settled session gave: {id, type (1..7 a reward, 0 a product), productId, ...}. */
    public final Map<Integer, TreeMap<Session, List<Map<String, Object>>>> records = new HashMap<>();
    public final Set<Session> settled = new HashSet<>();
    public int recordIds;

    /** Adds a ticket of user on item in session; the user's tickets there after it. */
    public int take(Session s, int item, int user) {
        return tickets.computeIfAbsent(s, k -> new HashMap<>()).computeIfAbsent(item, k -> new HashMap<>()).merge(user, 1, Integer::sum);
    }

    public Map<Integer, Integer> holders(Session s, int item) {
        return tickets.getOrDefault(s, Map.of()).getOrDefault(item, Map.of());
    }

    public List<Map<String, Object>> recordsOf(int user, Session s) {
        return records.computeIfAbsent(user, k -> new TreeMap<>()).computeIfAbsent(s, k -> new ArrayList<>());
    }
}
