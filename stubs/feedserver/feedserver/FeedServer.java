// Stands in for the radio's feed servers (config, languages, styles, startup and the stations' content feeds).
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the files under its root folder by path (feedserver.root, default stubs/feedserver/files) on
 * 127.0.0.1:feedserver.port (default 8765), with Last-Modified / ETag and 304 answers to If-Modified-Since /
 * If-None-Match, basic auth on the paths that ask for it, /search?feed=PATH&q=QUERY (the items or entries of an
 * RSS / Atom file that contain the query), a switch that makes a path answer an error, a hold that answers a path
 * only once a test's condition holds, and the partner sign-in service under /oidc ({@link SignInServer}).
 * Run alone: java stubs/feedserver/feedserver/FeedServer.java
 */
public class FeedServer {
    private static final DateTimeFormatter HTTP_DATE = DateTimeFormatter.RFC_1123_DATE_TIME.withLocale(Locale.US);
    private static final Pattern ITEM = Pattern.compile("(?s)<(item|entry)\\b.*?</\\1>");

    private final Path root;
    private final int port;
    private HttpServer server;
    private final Map<String, String> credentials = new ConcurrentHashMap<>(); // path prefix -> "user:password"
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();   // path -> status to answer
    private final Map<String, Integer> lastStatus = new ConcurrentHashMap<>();
    private final Map<String, BooleanSupplier> holds = new ConcurrentHashMap<>(); // path -> answered once true

    public FeedServer() {
        this(Paths.get(System.getProperty("feedserver.root", "stubs/feedserver/files")),
                Integer.getInteger("feedserver.port", 8765));
    }

    public FeedServer(Path root, int port) {
        this.root = root.toAbsolutePath().normalize();
        this.port = port;
    }

    public FeedServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.createContext("/oidc", new SignInServer()::handle);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "feedserver");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    /** Requests for paths starting with the prefix need these basic auth credentials */
    public FeedServer requireAuth(String pathPrefix, String user, String password) {
        credentials.put(pathPrefix, user + ":" + password);
        return this;
    }

    /** The path answers this status (e.g. 500) until cleared with 0 */
    public FeedServer fail(String path, int status) {
        if (status == 0) failures.remove(path); else failures.put(path, status);
        return this;
    }

    /** The path is answered once the condition holds (or after 10 s): orders the app's requests as a test needs */
    public FeedServer holdUntil(String path, BooleanSupplier condition) {
        holds.put(path, condition);
        return this;
    }

    /** The status last answered for the path, or 0 */
    public int lastStatus(String path) {
        return lastStatus.getOrDefault(path, 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            BooleanSupplier hold = holds.getOrDefault(path, () -> true);
            for (long end = System.currentTimeMillis() + 10_000; !hold.getAsBoolean() && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
            int status = answer(exchange, path);
            lastStatus.put(path, status);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            exchange.close();
        }
    }

    private int answer(HttpExchange exchange, String path) throws IOException {
        Integer failure = failures.get(path);
        if (failure != null) return send(exchange, failure, "text/plain", ("error " + failure).getBytes(StandardCharsets.UTF_8));
        if (!authorised(exchange, path)) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"feeds\"");
            return send(exchange, 401, "text/plain", "unauthorised".getBytes(StandardCharsets.UTF_8));
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Path file;
        byte[] body;
        if (path.equals("/search")) {
            file = resolve("/" + query.getOrDefault("feed", ""));
            if (file == null) return send(exchange, 404, "text/plain", new byte[0]);
            body = search(Files.readString(file), query.getOrDefault("q", "")).getBytes(StandardCharsets.UTF_8);
        } else {
            file = resolve(path);
            if (file == null) return send(exchange, 404, "text/plain", new byte[0]);
            body = Files.readAllBytes(file);
        }
        ZonedDateTime modified = Files.getLastModifiedTime(file).toInstant().atZone(ZoneOffset.UTC).withNano(0);
        String etag = "\"" + hash(body) + "\"";
        exchange.getResponseHeaders().set("Last-Modified", HTTP_DATE.format(modified));
        exchange.getResponseHeaders().set("ETag", etag);
        String ifNoneMatch = exchange.getRequestHeaders().getFirst("If-None-Match");
        String ifModifiedSince = exchange.getRequestHeaders().getFirst("If-Modified-Since");
        boolean notModified;
        if (ifNoneMatch != null) {
            // HTTP counts If-None-Match: * or a comma-separated list holding the current tag as a
            // match and answers 304. This stub compares the whole header to one tag, so such
            // requests get a full 200.
            notModified = ifNoneMatch.equals(etag);
        } else {
            notModified = ifModifiedSince != null && !modified.isAfter(parseDate(ifModifiedSince));
        }
        if (notModified) {
            exchange.sendResponseHeaders(304, -1);
            return 304;
        }
        return send(exchange, 200, contentType(file), body);
    }

    private boolean authorised(HttpExchange exchange, String path) {
        for (Map.Entry<String, String> e : credentials.entrySet()) {
            if (path.startsWith(e.getKey())) {
                String expected = "Basic " + Base64.getEncoder().encodeToString(e.getValue().getBytes(StandardCharsets.ISO_8859_1));
                return expected.equals(exchange.getRequestHeaders().getFirst("Authorization"));
            }
        }
        return true;
    }

    private Path resolve(String path) {
        Path file = root.resolve(path.substring(1)).normalize();
        return file.startsWith(root) && Files.isRegularFile(file) ? file : null;
    }

    /** The feed with only the items / entries whose text contains the query (any case) */
    static String search(String feed, String q) {
        String needle = q.toLowerCase(Locale.ROOT);
        Matcher m = ITEM.matcher(feed);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(out, m.group().toLowerCase(Locale.ROOT).contains(needle) ? Matcher.quoteReplacement(m.group()) : "");
        }
        m.appendTail(out);
        return out.toString();
    }

    private static ZonedDateTime parseDate(String value) {
        try {
            return ZonedDateTime.parse(value, HTTP_DATE);
        } catch (RuntimeException e) {
            try {
                return ZonedDateTime.parse(value, DateTimeFormatter.ofPattern("EEE, d MMM yyyy HH:mm:ss Z", Locale.UK));
            } catch (RuntimeException e2) {
                return ZonedDateTime.of(1970, 1, 1, 0, 0, 0, 0, ZoneOffset.UTC);
            }
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String contentType(Path file) {
        String name = file.getFileName().toString();
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".xml")) return "application/xml; charset=utf-8";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".mp3")) return "audio/mpeg";
        return "application/octet-stream";
    }

    private static String hash(byte[] body) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(body)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        return status;
    }

    public static void main(String[] args) throws IOException {
        FeedServer server = new FeedServer();
        String auth = System.getProperty("feedserver.auth"); // e.g. /config.xml=user:password,/startup/=user:password
        if (auth != null) {
            for (String rule : auth.split(",")) {
                String[] parts = rule.split("=", 2);
                String[] user = parts[1].split(":", 2);
                server.requireAuth(parts[0], user[0], user[1]);
            }
        }
        server.start();
        System.out.println("Feed stand-in serving " + server.root + " on " + server.baseUrl());
    }
}
