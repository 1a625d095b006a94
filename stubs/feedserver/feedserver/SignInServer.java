// Stands in for the partner's sign-in service (OIDC with PKCE, the endpoints WebSSOLogin and its login web view call), part of the feed stand-in: a sign-in page, the callback page that hands the code on, the token and profile endpoints.
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * /oidc/auth (response_type=code, S256 challenge) shows a sign-in form; its answer (/oidc/login) returns to the
 * service's callback page (/oidc/callback: response_mode=custom, the page the app's web view reads) with a code, or
 * with error=access_denied when the user cancels; /oidc/token exchanges the code for tokens once (the verifier must
 * match the challenge, client and redirect address the ones asked with) and refreshes them; /oidc/me gives the
 * signed-in user's profile for an access token.
 */
class SignInServer {
    private static final Pattern JSON_PAIR = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"([^\"]*)\"");

    private record Grant(String clientId, String challenge, String redirectUri, String user) {}

    private final Map<String, Grant> codes = new ConcurrentHashMap<>();
    private final Map<String, Grant> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Grant> refreshTokens = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> q = FeedServer.query(exchange.getRequestURI().getRawQuery());
            switch (exchange.getRequestURI().getPath()) {
                case "/oidc/auth" -> auth(exchange, q);
                case "/oidc/login" -> login(exchange, q);
                case "/oidc/callback" -> page(exchange, 200, q.containsKey("code") ? "Signed in" : "Sign-in refused: " + q.get("error"));
                case "/oidc/token" -> token(exchange, json(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                case "/oidc/me" -> {
                    Grant grant = accessTokens.get(q.getOrDefault("token", ""));
                    if (grant == null || !grant.clientId().equals(q.get("client_id"))) send(exchange, 401, "application/json", "{\"error\":\"invalid_token\"}");
                    else send(exchange, 200, "application/json", "{\"name\":\"" + grant.user() + "\"}");
                }
                default -> send(exchange, 404, "text/plain", "");
            }
        } finally {
            exchange.close();
        }
    }

    private void auth(HttpExchange exchange, Map<String, String> q) throws IOException {
        if (!"code".equals(q.get("response_type")) || !"S256".equals(q.get("code_challenge_method"))
                || q.getOrDefault("client_id", "").isEmpty() || q.getOrDefault("code_challenge", "").isEmpty()) {
            page(exchange, 400, "Invalid sign-in request");
            return;
        }
        StringBuilder form = new StringBuilder("<h1>Sign in</h1><form action=\"/oidc/login\" method=\"get\">");
        for (String name : new String[] {"client_id", "code_challenge", "redirect_uri"}) {
            form.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"").append(q.getOrDefault(name, "")).append("\">");
        }
        form.append("<label>User name <input type=\"text\" name=\"username\"></label>")
                .append("<button name=\"answer\" value=\"allow\">Sign in</button><button name=\"answer\" value=\"deny\">Cancel</button></form>");
        page(exchange, 200, form.toString());
    }

    private void login(HttpExchange exchange, Map<String, String> q) throws IOException {
        String user = q.getOrDefault("username", "").trim();
        String callback = "/oidc/callback?error=access_denied";
        if ("allow".equals(q.get("answer")) && !user.isEmpty()) {
            String code = newToken();
            codes.put(code, new Grant(q.get("client_id"), q.get("code_challenge"), q.get("redirect_uri"), user));
            callback = "/oidc/callback?code=" + URLEncoder.encode(code, StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Location", callback);
        send(exchange, 302, "text/plain", "");
    }

    private void token(HttpExchange exchange, Map<String, String> body) throws IOException {
        Grant grant = null;
        if ("authorization_code".equals(body.get("grant_type"))) {
            Grant asked = codes.remove(body.getOrDefault("code", ""));
            if (asked != null && asked.clientId().equals(body.get("client_id")) && asked.redirectUri().equals(body.get("redirect_uri"))
                    && asked.challenge().equals(challenge(body.getOrDefault("code_verifier", "")))) grant = asked;
        } else if ("refresh_token".equals(body.get("grant_type"))) {
            Grant held = refreshTokens.get(body.getOrDefault("refresh_token", ""));
            if (held != null && held.clientId().equals(body.get("client_id"))) grant = held;
        }
        if (grant == null) {
            send(exchange, 400, "application/json", "{\"error\":\"invalid_grant\"}");
            return;
        }
        String access = newToken();
        String refresh = newToken();
        accessTokens.put(access, grant);
        refreshTokens.put(refresh, grant);
        // The id_token here is a random opaque string like the other tokens. In OpenID Connect it
        // is a signed JWT carrying the user's claims.
        send(exchange, 200, "application/json", "{\"id_token\":\"" + newToken() + "\",\"access_token\":\"" + access + "\",\"refresh_token\":\"" + refresh + "\"}");
    }

    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static String challenge(String verifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The string members of a flat JSON object */
    private static Map<String, String> json(String body) {
        Map<String, String> members = new HashMap<>();
        Matcher m = JSON_PAIR.matcher(body);
        while (m.find()) members.put(m.group(1), m.group(2));
        return members;
    }

    private static void page(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, "text/html; charset=utf-8", "<html><body>" + body + "</body></html>");
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
    }
}
