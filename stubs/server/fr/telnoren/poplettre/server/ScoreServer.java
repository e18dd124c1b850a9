// Stand-in for the game's score server (score.php, user.php, log.php), for tests.
// It keeps everything in memory and computes each answer from what it was sent.
package fr.telnoren.poplettre.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ScoreServer {

    private static final long DAY = 24L * 60 * 60 * 1000;

    public final List<String[]> logs = Collections.synchronizedList(new ArrayList<>());

    private final List<Entry> scores = new ArrayList<>();
    private final AtomicInteger lastUserId = new AtomicInteger();
    private final HttpServer server;

    private static class Entry {
        final String name;
        final int score;
        final String game;
        final long time;

        Entry(String name, int score, String game, long time) {
            this.name = name;
            this.score = score;
            this.game = game;
            this.time = time;
        }
    }

    private ScoreServer(HttpServer server) {
        this.server = server;
        server.createContext("/", this::handle);
    }

    public static ScoreServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ScoreServer s = new ScoreServer(http);
        http.start();
        System.setProperty("poplettre.url", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void insert(String name, int score, String game, long time) {
        scores.add(new Entry(name, score, game, time));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
            String body = null;
            if (path.equals("/score.php") && "insert".equals(q.get("mode"))) {
                body = insertAnswer(q.get("name"), Integer.parseInt(q.get("score")), q.get("game"));
            } else if (path.equals("/score.php") && "list".equals(q.get("mode"))) {
                String nbday = q.get("nbday");
                int days = nbday == null || nbday.isEmpty() ? 0 : Integer.parseInt(nbday);
                body = listAnswer(days, q.get("game"));
            } else if (path.equals("/user.php") && "new".equals(q.get("mode"))) {
                body = "<user><id>" + lastUserId.incrementAndGet() + "</id></user>";
            } else if (path.equals("/log.php") && "POST".equals(ex.getRequestMethod())) {
                Map<String, String> form = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                logs.add(new String[] {form.get("user"), form.get("log")});
                body = "<log>ok</log>";
            }
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
                ex.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(bytes);
                }
            }
        } finally {
            ex.close();
        }
    }

    private synchronized String insertAnswer(String name, int score, String game) {
        long now = System.currentTimeMillis();
        insert(name, score, game, now);
        return "<position><all>" + rank(score, game, 0, now) + "</all>"
                + "<month>" + rank(score, game, 31, now) + "</month>"
                + "<week>" + rank(score, game, 7, now) + "</week></position>";
    }

    /** 1 + number of scores of that game in the last days (0 = all time) strictly greater than score. */
    private int rank(int score, String game, int days, long now) {
        int rank = 1;
        for (Entry e : select(game, days, now)) {
            if (e.score > score) {
                rank++;
            }
        }
        return rank;
    }

    private synchronized String listAnswer(int days, String game) {
        List<Entry> list = select(game, days, System.currentTimeMillis());
        list.sort(Comparator.comparingInt((Entry e) -> -e.score).thenComparingLong(e -> e.time));
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        StringBuilder sb = new StringBuilder("<list>");
        for (int i = 0; i < list.size(); i++) {
            Entry e = list.get(i);
            sb.append("<score><no>").append(i + 1).append("</no>")
                    .append("<name>").append(escape(e.name)).append("</name>")
                    .append("<sc>").append(e.score).append("</sc>")
                    .append("<dt>").append(format.format(new Date(e.time))).append("</dt></score>");
        }
        return sb.append("</list>").toString();
    }

    /** Scores of that game within the last days (0 = all time). */
    private List<Entry> select(String game, int days, long now) {
        List<Entry> list = new ArrayList<>();
        for (Entry e : scores) {
            if (e.game.equals(game) && (days == 0 || e.time >= now - days * DAY)) {
                list.add(e);
            }
        }
        return list;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
