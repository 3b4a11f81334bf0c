// Stand-in for the app's game server (https://<host>/FinalApi/<endpoint>), which can't be had here.
// An HTTPS server on 127.0.0.1:443 that answers every endpoint the app calls from a small in-memory state
// seeded at start: user 1, three bazars with their results, the starline draws, the game rates, the notice
// board, notifications, offers and forum posts. Bets take their total from the user's points and are recorded.
// A test can make one endpoint answer with a server error (failing).
// The hosts file beside it points the app's host names here; backend.p12 is its key and the clients' trust store.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {

    public static final String USER_ID = "1";
    public static final String USER_TOKEN = "token-user-1";
    public static final String USER_NAME = "Ravi Kumar";
    public static final String USER_EMAIL = "ravi@example.com";
    public static final String MOBILE = "9876543210";
    public static final String WHATSAPP = "9123456780";

    /** A bet as the server recorded it: one amount per number. */
    public static class Bet {
        public String id, endpoint, game, gameId, market, marketName, type, date, created;
        public Map<String, Integer> numbers = new LinkedHashMap<>();
        public int total;
    }

    private static Backend instance;

    public int points, bonusPoints;
    public final List<Bet> bets = new ArrayList<>();
    public final List<String[]> pointHistory = new ArrayList<>();
    public final List<JSONObject> posts = new ArrayList<>();
    /** An endpoint that a test makes answer with a server error and a JSON body; none at start. */
    public String failing;
    final List<String> offers = new ArrayList<>();
    final List<String[]> bazars = new ArrayList<>();
    final List<String[]> starline = new ArrayList<>();
    final String[][] games = {{"1", "Single Digit", "single_digit", "10", "95"}, {"2", "Jodi Digit", "jodi_digit", "10", "950"},
            {"3", "Single Patti", "single_patti", "10", "1500"}, {"4", "Double Patti", "double_patti", "10", "3000"},
            {"5", "Tripple Patti", "tripple_patti", "10", "7000"}, {"6", "Half Sangam", "half_sangam", "10", "10000"},
            {"7", "Full Sangam", "full_sangam", "10", "100000"}};
    final String[][] starlineGames = {{"8", "Single Digit", "single_digit", "10", "95"},
            {"9", "Single Patti", "single_patti", "10", "1500"}, {"10", "Double Patti", "double_patti", "10", "3000"}};

    /** Starts the server once in this JVM, or reseeds the running one. */
    public static synchronized Backend start() throws Exception {
        if (instance == null) {
            instance = new Backend();
            instance.listen();
        }
        instance.seed();
        return instance;
    }

    synchronized void seed() {
        failing = null;
        points = 1000;
        bonusPoints = 50;
        bets.clear();
        pointHistory.clear();
        pointHistory.add(new String[]{"Deposit", "Points added by admin", "1000", now()});
        // id, name, open time, close time, open status, close status, open declared, close declared
        bazars.clear();
        bazars.add(new String[]{"1", "KALYAN", "12:30:00", "14:30:00", "enabled", "enabled", "1", "0"});
        bazars.add(new String[]{"2", "MILAN DAY", "15:00:00", "17:00:00", "enabled", "enabled", "1", "1"});
        bazars.add(new String[]{"3", "MAIN BAZAR", "21:00:00", "23:55:00", "disabled", "enabled", "0", "0"});
        // id, time, declared
        starline.clear();
        starline.add(new String[]{"101", "10:00:00", "1"});
        starline.add(new String[]{"102", "11:00:00", "1"});
        starline.add(new String[]{"103", "12:30:00", "0"});
        starline.add(new String[]{"104", "15:00:00", "0"});
        offers.clear();
        offers.add("5% bonus points on every deposit above 500");
        offers.add("Refer a friend and get 50 bonus points");
        posts.clear();
        posts.add(post("2", "7", "Suresh", "Which jodi for Kalyan today?", "Play 28 and 82"));
        posts.add(post("1", "8", "Amit", "Milan Day open was 237, close 589.", null));
    }

    private JSONObject post(String id, String userId, String name, String content, String reply) {
        JSONObject p = new JSONObject();
        try {
            p.put("id", id).put("user_id", userId).put("username", name).put("content", content)
                    .put("created_date", now()).put("reply", reply == null ? JSONObject.NULL : reply);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return p;
    }

    private void listen() throws Exception {
        char[] password = "matkanow".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "stubs/backend.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/FinalApi/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring("/FinalApi/".length());
        byte[] body;
        String type = "application/json";
        int code = 200;
        if (endpoint.equals(failing)) {
            code = 500;
            body = "{\"status\":\"0\",\"message\":\"Server error\"}".getBytes(StandardCharsets.UTF_8);
        } else if (endpoint.equals("how2play.mp4")) {
            body = new byte[0];
            type = "video/mp4";
        } else {
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            JSONObject answer;
            try {
                answer = USER_TOKEN.equals(token) ? answer(endpoint, params) : refuse(endpoint);
            } catch (JSONException e) {
                throw new IOException(e);
            }
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject refuse(String endpoint) throws JSONException {
        JSONObject answer = status("0", "Invalid token");
        if (endpoint.equals("home_screen")) {
            answer.put("home_screen", new JSONObject());
        }
        return answer;
    }

    synchronized JSONObject answer(String endpoint, Map<String, String> p) throws JSONException {
        switch (endpoint) {
            case "wallet_amount":
                return status("1", "Wallet").put("wallet_amount", "" + points).put("bouns_wallet_amount", "" + bonusPoints);
            case "app_data":
                return status("1", "App data").put("app_setting", new JSONObject().put("id", "1").put("is_run_mode", "1")
                        .put("name", "Matka Now").put("uri_current", "").put("version_code_current", "1")
                        .put("version_code_min", "1").put("update_info", "").put("update_date", today()));
            case "home_screen":
                return status("1", "Home").put("home_screen", homeScreen());
            case "starline":
                return status("1", "Starline").put("starline", new JSONObject()
                        .put("service_type", new JSONArray().put(new JSONObject().put("id", "1").put("title", "STARLINE").put("created_date", today())))
                        .put("first_type", starlineResults()));
            case "starline_game":
                return status("1", "Starline games").put("starline_game", gameList(starlineGames));
            case "bazar_list_get_status":
                JSONArray list = new JSONArray();
                for (String[] b : bazars) {
                    list.put(bazar(b).put("open_active_status", b[4]).put("close_active_status", b[5]));
                }
                return status("1", "Bazar list").put("bazar_list", list);
            case "placed_bet":
                return bet(p, "placed_bet", p.get("game_id"), p.get("bazar_id"), p.get("bazar_type"), "bet_array", null, null);
            case "triple_patti_bet":
                return bet(p, "triple_patti_bet", "5", p.get("bazar_id"), p.get("bazar_type"), "triple_patti", null, null);
            case "placed_starline_bet":
                return bet(p, "placed_starline_bet", p.get("game_id"), p.get("starline_id"), null, "bet_array", null, null);
            case "half_sangam_bet":
                return bet(p, "half_sangam_bet", "6", p.get("half_sangam_dropdown"), "open", "half_sangam_price", "sangam_open_ank", "sangam_close_patti");
            case "full_sangam_bet":
                return bet(p, "full_sangam_bet", "7", p.get("full_sangam_dropdown"), "open", "sangam_amount", "sangam_open", "sangam_close");
            case "game_history":
                return status("1", "Game history").put("game_history", page(gameHistory(), p));
            case "point_history":
                JSONArray moves = new JSONArray();
                for (int i = pointHistory.size() - 1; i >= 0; i--) {
                    String[] m = pointHistory.get(i);
                    moves.put(new JSONObject().put("action", m[0]).put("note", m[1]).put("point", m[2]).put("created_date", m[3]));
                }
                return status("1", "Point history").put("point_history", page(moves, p));
            case "offer":
                JSONArray offerList = new JSONArray();
                for (String offer : offers) {
                    offerList.put(new JSONObject().put("offer", offer));
                }
                return status("1", "Offers").put("offer", offerList);
            case "notification_list":
                JSONArray notes = new JSONArray();
                for (String[] b : bazars) {
                    if (b[6].equals("1")) {
                        notes.put(new JSONObject().put("title", b[1] + " result").put("message", b[1] + " open result is " + result(b, 0)[0])
                                .put("created_date", now()));
                    }
                }
                return status("1", "Notifications").put("notification_list", notes);
            case "expert_forum":
                JSONArray forum = new JSONArray();
                int start = Integer.parseInt(p.containsKey("start") ? p.get("start") : "0");
                int limit = Integer.parseInt(p.containsKey("limit") ? p.get("limit") : "100");
                for (int i = start; i < posts.size() && i < start + limit; i++) {
                    forum.put(posts.get(i));
                }
                return status("1", "Forum").put("forum", forum);
            case "submitPost":
                String content = p.get("content");
                if (content == null || content.trim().isEmpty()) {
                    return status("0", "Please write your post first");
                }
                posts.add(0, post("" + (posts.size() + 1), p.get("user_id"), USER_NAME, content, null));
                return status("1", "Your post is submitted");
            case "jodi_chart":
            case "panel_chart":
                return status("1", "Chart").put(endpoint, chart(endpoint, p.get("bazar_id")));
            default:
                return status("0", "Unknown request");
        }
    }

    private JSONObject homeScreen() throws JSONException {
        JSONArray bazarList = new JSONArray(), results = new JSONArray();
        for (String[] b : bazars) {
            bazarList.put(bazar(b));
            String[] today = result(b, 0);
            results.put(bazar(b).put("open_digit", today[0]).put("open_result", today[1]).put("open_stat", b[6])
                    .put("close_digit", today[2]).put("close_result", today[3]).put("close_stat", b[7]));
        }
        return new JSONObject().put("today_time", now()).put("bazar", bazarList).put("starline_result", starlineResults())
                .put("bazar_result", results).put("game", gameList(games))
                .put("notice_board", new JSONObject().put("notice_board", "<b>Welcome to Matka Now.</b> Results are declared on time."));
    }

    private JSONObject bazar(String[] b) throws JSONException {
        return new JSONObject().put("id", b[0]).put("bazar", b[1]).put("open_time", b[2]).put("close_time", b[3])
                .put("status", "1").put("created_date", today());
    }

    private JSONArray starlineResults() throws JSONException {
        JSONArray array = new JSONArray();
        for (String[] s : starline) {
            boolean declared = s[2].equals("1");
            String[] r = result(s, 0);
            array.put(new JSONObject().put("id", s[0]).put("service_result_type_id", "1").put("service_time", s[1])
                    .put("show_result", declared ? "1" : "0").put("service_digit", declared ? r[0] : "")
                    .put("service_result", declared ? r[1] : "").put("submit_status", declared ? "1" : "0")
                    .put("upload_date", today()).put("created_date", today()).put("show", declared ? "0" : "1"));
        }
        return array;
    }

    private JSONArray gameList(String[][] list) throws JSONException {
        JSONArray array = new JSONArray();
        for (String[] g : list) {
            array.put(new JSONObject().put("id", g[0]).put("game", g[1]).put("game_slug", g[2]).put("bet_amount", g[3])
                    .put("win_amount", g[4]).put("status", "1").put("date", today()));
        }
        return array;
    }

    /** The result of a market daysAgo days back: open patti, open digit, close patti, close digit. */
    private String[] result(String[] market, int daysAgo) {
        Random random = new Random(Integer.parseInt(market[0]) * 1000L + daysAgo);
        String[] r = new String[4];
        for (int half = 0; half < 2; half++) {
            int[] d = {random.nextInt(10), random.nextInt(10), random.nextInt(10)};
            java.util.Arrays.sort(d);
            r[half * 2] = "" + d[0] + d[1] + d[2];
            r[half * 2 + 1] = "" + (d[0] + d[1] + d[2]) % 10;
        }
        return r;
    }

    private JSONArray chart(String chart, String bazarId) throws JSONException {
        JSONArray rows = new JSONArray();
        for (String[] b : bazars) {
            if (!b[0].equals(bazarId)) {
                continue;
            }
            for (int day = 7; day >= 1; day--) {
                String[] r = result(b, day);
                if (chart.equals("jodi_chart")) {
                    rows.put(new JSONObject().put("val", r[1] + r[3]));
                } else {
                    rows.put(new JSONObject().put("special_date", day(-day)).put("open_digit", r[0])
                            .put("result", r[1] + r[3]).put("close_digit", r[2]));
                }
            }
        }
        return rows;
    }

    /**
     * Records a bet whose amounts come under amountKey[i], and whose numbers are i itself, or the number under
     * firstKey[i] joined to the one under secondKey[i] (the sangams; Half Sangam's second kind under its own keys).
     */
    private JSONObject bet(Map<String, String> p, String endpoint, String gameId, String market, String type,
                           String amountKey, String firstKey, String secondKey) throws JSONException {
        Bet bet = new Bet();
        bet.endpoint = endpoint;
        bet.gameId = gameId;
        bet.market = market;
        bet.type = type;
        bet.date = p.get("bet_date");
        bet.created = now();
        addNumbers(bet, p, amountKey, firstKey, secondKey);
        if (endpoint.equals("half_sangam_bet")) {
            addNumbers(bet, p, "half_sangam_amount", "sangam_open_patti", "sangam_close_ank");
        }
        String[][] gameSet = endpoint.equals("placed_starline_bet") ? starlineGames : games;
        for (String[] g : gameSet) {
            if (g[0].equals(gameId)) {
                bet.game = g[1];
            }
        }
        for (String[] m : endpoint.equals("placed_starline_bet") ? starline : bazars) {
            if (m[0].equals(market)) {
                bet.marketName = endpoint.equals("placed_starline_bet") ? "STARLINE " + m[1] : m[1];
            }
        }
        if (!USER_ID.equals(p.get("user_id")) || bet.game == null || bet.marketName == null) {
            return status("0", "Select a game and a market");
        }
        if (bet.numbers.isEmpty()) {
            return status("0", "Enter the points for your numbers");
        }
        if (bet.total > points) {
            return status("0", "You don't have enough points for this bet");
        }
        points -= bet.total;
        bet.id = "" + (bets.size() + 1);
        bets.add(bet);
        pointHistory.add(new String[]{"Bet", bet.game + " on " + bet.marketName, "-" + bet.total, bet.created});
        return status("1", "Bet placed successfully").put("point", "" + points).put("extra_point", "" + bonusPoints);
    }

    private void addNumbers(Bet bet, Map<String, String> p, String amountKey, String firstKey, String secondKey) {
        Map<String, String> sorted = new TreeMap<>(p);
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            String key = e.getKey();
            if (!key.startsWith(amountKey + "[")) {
                continue;
            }
            String index = key.substring(amountKey.length() + 1, key.length() - 1);
            String number = index;
            if (firstKey != null) {
                number = p.get(firstKey + "[" + index + "]") + "-" + p.get(secondKey + "[" + index + "]");
            } else if (amountKey.equals("triple_patti")) {
                number = index + index + index;
            }
            int amount = Integer.parseInt(e.getValue());
            bet.numbers.put(number, amount);
            bet.total += amount;
        }
    }

    private JSONArray gameHistory() throws JSONException {
        JSONArray rows = new JSONArray();
        for (int i = bets.size() - 1; i >= 0; i--) {
            Bet b = bets.get(i);
            for (Map.Entry<String, Integer> n : b.numbers.entrySet()) {
                rows.put(new JSONObject().put("digit", n.getKey()).put("amount", "" + n.getValue()).put("is_win", "0")
                        .put("bazar_type", b.type == null ? "" : b.type)
                        .put("bet_date", (b.date == null ? today() : b.date) + b.created.substring(10))
                        .put("bet_id", b.id).put("id", b.id).put("bazar", b.marketName).put("open_time", "")
                        .put("close_time", "").put("status", "1").put("created_date", b.created).put("game", b.game)
                        .put("game_id", b.gameId));
            }
        }
        return rows;
    }

    private JSONArray page(JSONArray rows, Map<String, String> p) {
        int offset = Integer.parseInt(p.containsKey("offset") ? p.get("offset") : "0");
        int limit = Integer.parseInt(p.containsKey("limit") ? p.get("limit") : "20");
        JSONArray page = new JSONArray();
        for (int i = offset; i < rows.length() && i < offset + limit; i++) {
            page.put(rows.opt(i));
        }
        return page;
    }

    private JSONObject status(String status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("message", message);
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    static String today() {
        return day(0);
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
    }
}
