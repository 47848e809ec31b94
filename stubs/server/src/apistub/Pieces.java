// Part of the stand-in for the app's backend API (not served): draws, puzzle pieces and rush cards.
package apistub;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Pieces {
    /** Pieces in a product's set; how long a holding lasts from its first piece. */
    public static final int SET = 4;
    public static final long KEEP_MS = 3 * 24 * 3600_000L;

    /** One user's pieces of one product. */
    public static final class Holding {
        public final int[] held = new int[SET];
        public long expireAt;
        /** Draws not yet made: {queue id that granted it, pieces it gives (2 = a magic box)}. */
        public final Deque<int[]> draws = new ArrayDeque<>();
        /** The queue whose draw gave the latest piece: its order is what the set wins. */
        public int queueId;

        public boolean any() { return Arrays.stream(held).anyMatch(n -> n > 0); }

        public boolean full() { return Arrays.stream(held).allMatch(n -> n > 0); }

        public boolean expired() { return any() && System.currentTimeMillis() >= expireAt; }
    }

    /** A rush card: queueId is the queue it was used in (0 while unused). */
    public static final class Card {
        public final int id, user;
        public int queueId;

        Card(int id, int user) {
            this.id = id;
            this.user = user;
        }
    }

    private final Map<String, Holding> holdings = new HashMap<>();
    /** Piece records {id, userId, pid, fragmentType, status, createDate}, oldest first. */
    public final List<Map<String, Object>> records = new ArrayList<>();
    public final List<Card> cards = new ArrayList<>();

    public Holding of(State.Account a, int pid) {
        return holdings.computeIfAbsent(a.id + ":" + pid, k -> new Holding());
    }

    public Card addCard(State.Account a) {
        Card c = new Card(cards.size() + 1, a.id);
        cards.add(c);
        return c;
    }
}
