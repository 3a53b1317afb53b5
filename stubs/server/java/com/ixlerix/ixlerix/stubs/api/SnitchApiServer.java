// A small working replacement of the snitch-monitoring web API, for tests and the start command:
// java -cp gson-2.10.1.jar:CLASSES:stubs/server/resources com.ixlerix.ixlerix.stubs.api.SnitchApiServer [port]
package com.ixlerix.ixlerix.stubs.api;

import com.google.gson.FieldAttributes;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves the endpoints of SnitchService on 127.0.0.1 from the data in snitch-api.json (class path
 * root). Sign-in issues "session#..." tokens; pauses, sessions and device tokens live in memory.
 */
public final class SnitchApiServer {

    /** Periods per page of GET /v1/snitches/{token}/periods. */
    public static final int PAGE_SIZE = 25;

    private static final Set<String> STATUSES =
            Set.of("healthy", "pending", "missing", "failed", "errored", "conflicted", "paused");
    private static final Set<String> ALERT_TYPES = Set.of("basic", "smart", "heartbeat", "task");
    private static final Pattern COUNTED_INTERVAL = Pattern.compile("(\\d+)_(minute|hour)");

    /** Marks fields read from the data file but never sent to clients. */
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.FIELD) @interface Internal {}

    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .serializeNulls()
            .addSerializationExclusionStrategy(new ExclusionStrategy() {
                @Override public boolean shouldSkipField(FieldAttributes f) { return f.getAnnotation(Internal.class) != null; }
                @Override public boolean shouldSkipClass(Class<?> c) { return false; }
            })
            .create();

    static final class Data { List<User> users = List.of(); List<Account> accounts = List.of(); List<Snitch> snitches = List.of(); }
    static final class User { String email, name, imageUrl; @Internal String password; @Internal List<String> accounts = List.of(); }
    static final class Account { String id, name; int snitchesCount; boolean onHold; }
    static final class PeriodSpec { int count; String start; String states = "h"; }
    static final class Snitch {
        String token, href, name;
        List<String> tags = List.of();
        String status, checkedInAt, checkInUrl, createdAt, notes, interval, alertType;
        @Internal String account;
        @Internal PeriodSpec periods;
        transient List<Period> history = List.of();   // generated from periods, newest first
    }
    static final class Period {
        final String id, state, message, checkedInAt, startsAt, endsAt;
        Period(String id, String state, String message, String checkedInAt, String startsAt, String endsAt) {
            this.id = id; this.state = state; this.message = message;
            this.checkedInAt = checkedInAt; this.startsAt = startsAt; this.endsAt = endsAt;
        }
    }

    /** An error answer: its status code and the JSON {"type", "error"}. */
    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code; final String type;
        ApiError(int code, String type, String message) { super(message); this.code = code; this.type = type; }
    }

    private final Map<String, User> users = new LinkedHashMap<>();         // by email
    private final Map<String, Account> accounts = new LinkedHashMap<>();   // by id
    private final Map<String, Snitch> snitches = new LinkedHashMap<>();    // by token, in data order
    private final Map<String, String> sessions = new HashMap<>();          // session token -> email
    private final Map<String, Set<String>> devices = new HashMap<>();      // email -> device tokens
    private final HttpServer http;

    /** Loads snitch-api.json from the class path and serves it on 127.0.0.1:port (0 = a free port). */
    public static SnitchApiServer start(int port) {
        try (InputStream in = SnitchApiServer.class.getResourceAsStream("/snitch-api.json")) {
            if (in == null) throw new IllegalStateException("snitch-api.json is not on the class path");
            return new SnitchApiServer(GSON.fromJson(new InputStreamReader(in, UTF_8), Data.class), port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private SnitchApiServer(Data data, int port) throws IOException {
        for (Account a : data.accounts) { a.snitchesCount = 0; accounts.put(a.id, a); }
        for (User u : data.users) {
            for (String id : u.accounts) require(accounts.containsKey(id), u.email + ": unknown account " + id);
            users.put(u.email, u);
        }
        for (Snitch s : data.snitches) {
            require(accounts.containsKey(s.account), s.token + ": unknown account " + s.account);
            require(STATUSES.contains(s.status), s.token + ": unknown status " + s.status);
            require(ALERT_TYPES.contains(s.alertType), s.token + ": unknown alert_type " + s.alertType);
            step(ZonedDateTime.now(ZoneOffset.UTC), s.interval);   // rejects unknown intervals
            if (s.tags == null) s.tags = List.of();
            s.href = "/v1/snitches/" + s.token;
            // Check-in URLs default to an example.com host here, whereas the real service issues
            // check-in URLs on its own host.
            if (s.checkInUrl == null) s.checkInUrl = "https://checkin.example.com/" + s.token;
            // The history is built once at start from the data file's spec and never grows; the
            // real service records periods from check-ins as they arrive.
            if (s.periods != null) s.history = generatePeriods(s);
            if (s.checkedInAt == null) {
                s.checkedInAt = s.history.stream().map(p -> p.checkedInAt).filter(t -> t != null).findFirst().orElse(null);
            }
            accounts.get(s.account).snitchesCount++;
            snitches.put(s.token, s);
        }
        // Binds to loopback only and speaks plain HTTP, while the real API is reached over HTTPS.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** E.g. "http://127.0.0.1:PORT/". */
    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() { http.stop(0); }

    /** The push device tokens registered for a user (empty for none or an unknown email). */
    public synchronized Set<String> deviceTokens(String email) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(devices.getOrDefault(email, Set.of())));
    }

    /** The current status of a snitch, or null for an unknown token. */
    public synchronized String snitchStatus(String token) {
        Snitch s = snitches.get(token);
        return s == null ? null : s.status;
    }

    public static void main(String[] args) {
        SnitchApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.baseUrl());
    }

    // ---- periods ----

    /** count consecutive windows of the interval from start; states letters cycle, oldest first. */
    private static List<Period> generatePeriods(Snitch s) {
        PeriodSpec spec = s.periods;
        ZonedDateTime start = Instant.parse(spec.start).atZone(ZoneOffset.UTC);
        List<Period> out = new ArrayList<>();
        for (int i = 0; i < spec.count; i++) {
            ZonedDateTime end = step(start, s.interval);
            char letter = spec.states.charAt(i % spec.states.length());
            String state = switch (letter) {
                case 'h' -> "healthy";
                case 'm' -> "missing";
                case 'f' -> "failed";
                case 'e' -> "errored";
                default -> throw new IllegalArgumentException(s.token + ": unknown period state " + letter);
            };
            String checkIn = null;
            if (letter != 'm') {   // checks in 1/7 to 5/7 of the way through its window
                checkIn = iso(start.plusSeconds(Duration.between(start, end).getSeconds() * (1 + i % 5) / 7));
            }
            String message = letter == 'f' ? "Exited with status 1." : letter == 'e' ? "Reported an error." : null;
            out.add(new Period(s.token + "-" + (i + 1), state, message, checkIn, iso(start), iso(end)));
            start = end;
        }
        // Same format throughout, so the text order of starts_at is the time order.
        out.sort(Comparator.comparing((Period p) -> p.startsAt).reversed());
        return out;
    }

    /** The end of the window of this interval name (as in the app's DateTimeExt) that starts at t. */
    static ZonedDateTime step(ZonedDateTime t, String interval) {
        switch (String.valueOf(interval)) {
            case "hourly": return t.plusHours(1);
            case "daily": return t.plusDays(1);
            case "weekly": return t.plusWeeks(1);
            case "monthly": return t.plusMonths(1);
            default:
                Matcher m = COUNTED_INTERVAL.matcher(String.valueOf(interval));
                if (!m.matches()) throw new IllegalArgumentException("unknown interval " + interval);
                int n = Integer.parseInt(m.group(1));
                return m.group(2).equals("minute") ? t.plusMinutes(n) : t.plusHours(n);
        }
    }

    private static String iso(ZonedDateTime t) { return DateTimeFormatter.ISO_INSTANT.format(t.toInstant()); }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            synchronized (this) { route(ex); }
        } catch (ApiError e) {
            send(ex, e.code, json("type", e.type, "error", e.getMessage()));
        } catch (JsonParseException | IllegalArgumentException e) {
            send(ex, 400, json("type", "bad_request", "error", "Bad request: " + e.getMessage()));
        } catch (RuntimeException e) {
            send(ex, 500, json("type", "server_error", "error", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex) throws IOException {
        List<String> path = new ArrayList<>();
        for (String part : ex.getRequestURI().getRawPath().split("/")) {
            if (!part.isEmpty()) path.add(URLDecoder.decode(part.replace("+", "%2B"), UTF_8));
        }
        String id = null;   // the {token} of /v1/snitches/{token}... and /v1/devices/{token}
        if (path.size() >= 3 && path.get(0).equals("v1") && Set.of("snitches", "devices").contains(path.get(1))) {
            id = path.set(2, "{id}");
        }
        if (ex.getRequestMethod().equals("GET") && path.size() == 2 && path.get(0).equals("avatars")) {
            sendAvatar(ex);
            return;
        }
        String[] cred = basicCredentials(ex);
        switch (ex.getRequestMethod() + " /" + String.join("/", path)) {
            case "POST /v1/shhhhh/session" -> signIn(ex, cred);
            case "DELETE /v1/shhhhh/session" -> { user(cred); sessions.remove(cred[0]); send(ex, 204, null); }
            case "GET /v1/shhhhh/accounts" ->
                    send(ex, 200, user(cred).accounts.stream().map(accounts::get).collect(Collectors.toList()));
            case "POST /v1/shhhhh/devices" -> registerDevice(ex, user(cred));
            case "DELETE /v1/devices/{id}" -> {
                boolean removed = false;
                for (Set<String> tokens : devices.values()) removed |= tokens.remove(id);
                if (!removed) throw notFound("No such device.");
                send(ex, 204, null);
            }
            case "GET /v1/snitches" -> {
                List<String> scope = accountScope(user(cred), cred);
                String account = scope.isEmpty() ? null : scope.get(0);   // no account id: the user's first
                send(ex, 200, snitches.values().stream().filter(s -> s.account.equals(account)).collect(Collectors.toList()));
            }
            case "GET /v1/snitches/{id}" -> send(ex, 200, snitch(cred, id));
            case "GET /v1/snitches/{id}/periods" -> periods(ex, snitch(cred, id));
            // Status changes here only through this pause, and the stub has no check-in endpoint,
            // so a paused snitch stays paused. The real service resumes a paused snitch on its
            // next check-in.
            case "POST /v1/snitches/{id}/pause" -> { snitch(cred, id).status = "paused"; send(ex, 204, null); }
            default -> throw notFound("Not found.");
        }
    }

    private void signIn(HttpExchange ex, String[] cred) throws IOException {
        User u = cred == null ? null : users.get(cred[0]);
        if (u == null || !u.password.equals(cred[1])) throw new ApiError(401, "sign_in_incorrect", "Invalid email or password.");
        String token = "session#" + UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.email);
        send(ex, 200, json("email", u.email, "token", token, "name", u.name, "image_url", u.imageUrl == null ? null : baseUrl() + u.imageUrl));
    }

    private void registerDevice(HttpExchange ex, User u) throws IOException {
        JsonObject body = GSON.fromJson(new InputStreamReader(ex.getRequestBody(), UTF_8), JsonObject.class);
        JsonElement token = body == null ? null : body.get("token");
        if (token == null || !token.isJsonPrimitive() || token.getAsString().isBlank()) {
            throw new ApiError(400, "bad_request", "A device token is required.");
        }
        devices.computeIfAbsent(u.email, e -> new LinkedHashSet<>()).add(token.getAsString());
        send(ex, 201, null);
    }

    private void periods(HttpExchange ex, Snitch s) throws IOException {
        long page = 1;
        String query = ex.getRequestURI().getRawQuery();
        for (String param : query == null ? new String[0] : query.split("&")) {
            if (param.startsWith("page=")) page = Long.parseLong(param.substring(5));
        }
        if (page < 1) throw new IllegalArgumentException("page must be 1 or more");
        int size = s.history.size();
        long from = Math.min((page - 1) * PAGE_SIZE, size);
        int to = (int) Math.min(from + PAGE_SIZE, size);
        if (to < size) {
            String next = baseUrl() + "v1/snitches/" + URLEncoder.encode(s.token, UTF_8).replace("+", "%20")
                    + "/periods?page=" + (page + 1);
            ex.getResponseHeaders().set("Link", "<" + next + ">; rel=\"next\"");
        }
        send(ex, 200, s.history.subList((int) from, to));
    }

    // ---- auth ----

    /** User and password of a Basic Authorization header (split at the first ':'), or null. */
    private static String[] basicCredentials(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) return null;
        String pair;
        try {
            pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), ISO_8859_1);   // as okhttp encodes
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = pair.indexOf(':');
        return colon < 0 ? null : new String[] {pair.substring(0, colon), pair.substring(colon + 1)};
    }

    /** The user of the session token in the header; 401 session_invalid when there is none. */
    private User user(String[] cred) {
        String email = cred == null ? null : sessions.get(cred[0]);
        if (email == null) {
            throw new ApiError(401, "session_invalid",
                    "Access denied. Provide your session token as the user for HTTP Basic Authentication.");
        }
        return users.get(email);
    }

    /** The account named in the header's password part, or all the user's accounts when it is empty. */
    private static List<String> accountScope(User u, String[] cred) {
        if (cred[1].isEmpty()) return u.accounts;
        if (!u.accounts.contains(cred[1])) {
            throw new ApiError(403, "account_unavailable",
                    "Account unavailable. Either you are not a member or the account does not exist.");
        }
        return List.of(cred[1]);
    }

    /** A snitch the request may see; 404 resource_not_found otherwise. */
    private Snitch snitch(String[] cred, String token) {
        List<String> scope = accountScope(user(cred), cred);
        Snitch s = snitches.get(token);
        if (s == null || !scope.contains(s.account)) throw notFound("Snitch not found.");
        return s;
    }

    private static ApiError notFound(String message) { return new ApiError(404, "resource_not_found", message); }

    // ---- output ----

    private static Map<String, Object> json(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** Sends body as JSON, or no body at all when it is null. */
    private static void send(HttpExchange ex, int code, Object body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        byte[] bytes = GSON.toJson(body).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    /** The users' avatars (image_url relative to this server): one small PNG for all. */
    private static void sendAvatar(HttpExchange ex) throws IOException {
        byte[] png;
        try (InputStream in = SnitchApiServer.class.getResourceAsStream("/avatar.png")) { png = in.readAllBytes(); }
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(png); }
    }

    private static void require(boolean ok, String problem) {
        if (!ok) throw new IllegalStateException("snitch-api.json: " + problem);
    }
}
