// Stand-in of the app's back end (stubs/server): the in-memory state of the stand-in server.
// It is seeded from stubs/server/seed.json and changed by the API calls (see Api.java). Tests may
// read it (e-mailed reset codes, uploads) and may mark a store receipt paid (paidReceipts): nothing else does;
// a test may also publish a newer app release (release).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {
    /** The date format the client sends and shows. */
    public static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM-dd-yyyy");

    /** One page-view log (LOG_PAGE_VIEW). */
    public static class PageView {
        public final int account, title;
        public final LocalDate day;
        public final long millis;
        public final int pages;

        PageView(int account, int title, LocalDate day, long millis, int pages) {
            this.account = account;
            this.title = title;
            this.day = day;
            this.millis = millis;
            this.pages = pages;
        }
    }

    /** The read-only catalogue of seed.json (titles, subjects, plans, ...). */
    public final JsonObject seed;
    public final Map<Integer, JsonObject> accounts = new LinkedHashMap<>();
    public final Map<Integer, JsonObject> orders = new LinkedHashMap<>();
    public final Map<Integer, JsonObject> studentAssessments = new LinkedHashMap<>();
    /** Competition id to the account ids that joined it. */
    public final Map<Integer, Set<Integer>> competitionMembers = new LinkedHashMap<>();

    final Map<String, Integer> tokens = new HashMap<>();
    final Map<Integer, String> latestToken = new HashMap<>();

    // Per account and item; keys are "accountID:itemID".
    public final Set<String> favourites = new LinkedHashSet<>();
    public final Map<String, Integer> bookmarks = new HashMap<>();
    public final List<PageView> pageViews = new ArrayList<>();
    public final Map<String, LocalDate> readingDone = new HashMap<>();
    public final Map<String, LocalDate> listeningDone = new HashMap<>();
    public final Map<String, LocalDate> watched = new HashMap<>();
    /** Key "accountID:titleActivityID". */
    public final Map<String, LocalDate> activitiesDone = new HashMap<>();
    public final Map<String, Integer> failureCounts = new HashMap<>();
    /** Key "accountID:titleID", value the path of the stored mp3 (relative to the base URL). */
    public final Map<String, String> recordings = new LinkedHashMap<>();
    public final Map<String, String> reflections = new LinkedHashMap<>();
    public final Map<String, Float> ratings = new HashMap<>();
    public final Set<String> purchasedGames = new HashSet<>();
    public final Set<String> seenAssignments = new HashSet<>();
    public final Set<String> seenNotifications = new HashSet<>();
    /** Key "accountID:sheet:titleID" or "accountID:item:itemID", value how often it was printed. */
    public final Map<String, Integer> printLogs = new HashMap<>();
    /** Verification codes of password resets by account id: kept here, "e-mailed" to the outbox. */
    public final Map<Integer, String> resetCodes = new HashMap<>();
    /** Mails the server "sent": each {"To","Username","Subject","Code"}. */
    public final List<JsonObject> outbox = new ArrayList<>();
    /** Files written by uploads (recordings, profile pictures), by path relative to the base URL. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** Store receipts that a test marked paid (a test adds to it); no request of the app can add to it. */
    public final Set<String> paidReceipts = new HashSet<>();
    /** The app release the server announces (CHECK_MOBILE_STATUS), seeded from "release"; a test may publish a newer one. */
    public final JsonObject release;
    int randomSheet;

    Store(Path seedFile) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        release = seed.getAsJsonObject("release").deepCopy();
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            accounts.put(a.get("AccountID").getAsInt(), a);
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            orders.put(o.get("OrderID").getAsInt(), o);
        }
        for (JsonElement e : seed.getAsJsonArray("studentAssessments")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("State", 0);
            studentAssessments.put(s.get("StudentAssessmentID").getAsInt(), s);
        }
        for (JsonElement e : seed.getAsJsonArray("competitions")) {
            Set<Integer> members = new LinkedHashSet<>();
            for (JsonElement m : e.getAsJsonObject().getAsJsonArray("Students")) members.add(m.getAsInt());
            competitionMembers.put(e.getAsJsonObject().get("CompetitionID").getAsInt(), members);
        }
    }

    // ---- for tests -------------------------------------------------------------------------

    /** The verification code last e-mailed for the account of this user name, or null. */
    public synchronized String resetCode(String username) {
        JsonObject a = account(username);
        return a == null ? null : resetCodes.get(id(a));
    }

    /** The account with this user name (case-insensitive), or null. */
    public synchronized JsonObject account(String username) {
        for (JsonObject a : accounts.values()) {
            if (a.get("Username").getAsString().equalsIgnoreCase(username.trim())) return a;
        }
        return null;
    }

    // ---- sessions ---------------------------------------------------------------------------

    String login(int accountId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, accountId);
        latestToken.put(accountId, token);
        return token;
    }

    /** The account id of a token; -1 unknown, -2 replaced by a newer login of the same account. */
    int session(String token) {
        Integer id = token == null ? null : tokens.get(token);
        if (id == null) return -1;
        return token.equals(latestToken.get(id)) ? id : -2;
    }

    // ---- small helpers ---------------------------------------------------------------------

    static int id(JsonObject a) {
        return a.get("AccountID").getAsInt();
    }

    static String key(int account, int item) {
        return account + ":" + item;
    }

    int nextAccountId() {
        int max = 0;
        for (int id : accounts.keySet()) max = Math.max(max, id);
        return max + 1;
    }

    int nextOrderId() {
        int max = 0;
        for (int id : orders.keySet()) max = Math.max(max, id);
        return max + 1;
    }

    /** The seed list of this name, e.g. "titles". */
    JsonArray list(String name) {
        return seed.getAsJsonArray(name);
    }

    /** The seed entry of list name whose idKey equals id, or null. */
    JsonObject find(String name, String idKey, int id) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(idKey) && o.get(idKey).getAsInt() == id) return o;
        }
        return null;
    }

    static LocalDate date(String mmddyyyy) {
        try {
            return mmddyyyy == null || mmddyyyy.isEmpty() ? null : LocalDate.parse(mmddyyyy, DATE);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
