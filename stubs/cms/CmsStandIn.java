/*
 * Stand-in for the content CMS host the app talks to (distribution, viewer, share and consumer API,
 * kill-switch / APK-update answers, file downloads and the sign-in page), for runs and tests on
 * loopback. A small HTTP server on the JDK's com.sun.net.httpserver that answers from a content
 * folder (default stubs/cms/content, or -Dcms.content=DIR); its settings (credentials, tokens,
 * default port) are in that folder's cms.properties. Served text has "{{base}}" replaced by the
 * server's own http://127.0.0.1:<port>/ base, so the files hold no fixed host. What the app gets
 * (a disabled app, a newer APK, newer content) is a change to those files, not a code path.
 * The app finds it through VFApi's endpoint setting (-Dvfapi.endpoint=<base>): the API at the
 * base, the sign-in page under <base>sso/ and the store's registration page under <base>store/.
 *
 *   java -cp <classes>:<gson.jar> cms.CmsStandIn [contentDir] [port]
 */
package cms;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CmsStandIn {

    public static final String BASE_PLACEHOLDER = "{{base}}";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final File contentDir;
    private final Properties config = new Properties();

    private HttpServer server;
    private ExecutorService executor;
    private int port = -1;

    /** consumer token -> consumer device tokens handed out for it */
    private final Map<String, Set<String>> consumers = new ConcurrentHashMap<>();
    /** tokens handed out by the sign-in page: auth token -> user token */
    private final Map<String, String> loginTokens = new ConcurrentHashMap<>();
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());

    public CmsStandIn() throws IOException {
        this(defaultContentDir());
    }

    public CmsStandIn(File contentDir) throws IOException {
        this.contentDir = contentDir.getCanonicalFile();
        try (Reader in = new InputStreamReader(new FileInputStream(new File(this.contentDir, "cms.properties")), StandardCharsets.UTF_8)) {
            config.load(in);
        }
    }

    /** -Dcms.content, else stubs/cms/content below the working directory. */
    public static File defaultContentDir() {
        return new File(System.getProperty("cms.content", "stubs/cms/content"));
    }

    public static void main(String[] args) throws IOException {
        CmsStandIn standIn = args.length > 0 ? new CmsStandIn(new File(args[0])) : new CmsStandIn();
        int port = args.length > 1 ? Integer.parseInt(args[1]) : Integer.parseInt(standIn.getSetting("port", "0"));
        standIn.start(port);
        System.out.println("CMS stand-in at " + standIn.getBaseUrl() + " serving " + standIn.contentDir);
    }

    /** Starts on loopback; port 0 takes a free port (see getPort / getBaseUrl). */
    public synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        // small answers go out at once instead of waiting for the client's delayed ACK (~40 ms each)
        if (System.getProperty("sun.net.httpserver.nodelay") == null) {
            System.setProperty("sun.net.httpserver.nodelay", "true");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cms-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        this.port = server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            executor.shutdownNow();
        }
    }

    public int getPort() {
        return port;
    }

    /** http://127.0.0.1:<port>/ (ends with "/", as the app's base URL must) */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    public File getContentDir() {
        return contentDir;
    }

    /** A value from cms.properties. */
    public String getSetting(String key, String defaultValue) {
        return config.getProperty(key, defaultValue).trim();
    }

    /** "METHOD path?query" of every request so far, in arrival order. */
    public List<String> getRequestLog() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    /** The consumer tokens handed out so far, each with its device tokens. */
    public Map<String, Set<String>> getConsumers() {
        return Collections.unmodifiableMap(consumers);
    }

    // ------------------------------------------------------------------ dispatch

    private interface Route {
        void answer(HttpExchange ex, Matcher m) throws IOException;
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Pattern> patterns = new HashMap<>();

    {
        route("GET", "/v2/distribution/([^/]+)", this::distribution);
        route("GET", "/v2/viewer/app/([^/]+)", (ex, m) -> seed(ex, "apps", m.group(1), viewerOrDist(ex)));
        route("GET", "/v2/viewer/experience/([^/]+)", (ex, m) -> seed(ex, "experiences", m.group(1), viewerOrDist(ex)));
        route("GET", "/v2/experience/([^/]+)", (ex, m) -> seed(ex, "experiences", m.group(1), distAuth(ex)));
        route("GET", "/v2/viewer", (ex, m) -> file(ex, viewerAuth(ex), "viewer/projects.json"));
        route("GET", "/v2/viewer/project/([^/]+)", (ex, m) -> file(ex, viewerAuth(ex), "viewer/project_" + m.group(1) + ".json"));
        route("GET", "/v2/share/([^/]+)", this::share);
        route("POST", "/v2/shares", this::shares);
        route("POST", "/v2/experiences", this::experiences);
        route("POST", "/v3/consumers", this::newConsumer);
        route("POST", "/v3/consumer/([^/]+)/consumer_devices(?: |%20)?", this::newConsumerDevice);
        route("PATCH", "/v3/consumers/([^/]+)/consumer_devices/([^/]+)", this::consumerDeviceInfo);
        route("GET", "/distri/v2/products/([^/]+)/app/android/([^/]+)", this::product);
        route("GET", "/v2/files/([^/]+\\.mp4)/item", this::playlist);
        route("GET", "/v2/files/([^/]+)/(item|package)", (ex, m) -> file(ex, fileAuth(ex), "files/" + m.group(1)));
        route("GET", "/v2/files/([^/]+)/download_url", this::downloadUrl);
        route("GET", "/v2/properties/([^/]+)", (ex, m) -> file(ex, fileAuth(ex), "properties/" + m.group(1) + ".json"));
        route("GET", "/(previews|pages|apk)/(.+)", (ex, m) -> file(ex, true, m.group(1) + "/" + m.group(2)));
        route("GET", "/stream/([^/]+)", (ex, m) -> file(ex, true, "files/" + m.group(1)));
        route("GET", "/sso/app/([^/]+)/login", this::loginPage);
        route("POST", "/sso/app/([^/]+)/login", this::loginSubmit);
        route("GET", "/sso/app/([^/]+)/login/done", (ex, m) -> file(ex, true, "sso/done.html"));
        route("GET", "/store/register/([^/]+)", this::register);
    }

    private void route(String method, String regex, Route route) {
        String key = method + " " + regex;
        routes.put(key, route);
        patterns.put(key, Pattern.compile(regex));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            requestLog.add(method + " " + path + (query != null ? "?" + query : ""));
            boolean pathKnown = false;
            for (Map.Entry<String, Route> entry : routes.entrySet()) {
                Matcher m = patterns.get(entry.getKey()).matcher(path);
                if (m.matches()) {
                    pathKnown = true;
                    if (entry.getKey().startsWith(method + " ")) {
                        entry.getValue().answer(ex, m);
                        return;
                    }
                }
            }
            send(ex, pathKnown ? 405 : 404, "text/plain", (pathKnown ? "method not allowed" : "not found").getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ------------------------------------------------------------------ credentials

    /** [user, password] of a Basic Authorization header, or null */
    private static String[] basic(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        try {
            String decoded = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = decoded.indexOf(':');
            return colon < 0 ? null : new String[]{decoded.substring(0, colon), decoded.substring(colon + 1)};
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** distribution token : distribution secret, or : a token handed out by the sign-in page */
    private boolean distAuth(HttpExchange ex) {
        String[] c = basic(ex);
        return c != null && c[0].equals(getSetting("distribution.token", ""))
                && (c[1].equals(getSetting("distribution.secret", "")) || loginTokens.containsKey(c[1]));
    }

    /** app identifier : app secret, or : a user key (cms.properties user.keys, or handed out at sign-in) */
    private boolean viewerAuth(HttpExchange ex) {
        String[] c = basic(ex);
        return c != null && c[0].equals(getSetting("app.identifier", ""))
                && (c[1].equals(getSetting("app.secret", "")) || isUserKey(c[1]));
    }

    /** the professional list screen asks for viewer seeds with the distribution credentials */
    private boolean viewerOrDist(HttpExchange ex) {
        return viewerAuth(ex) || distAuth(ex);
    }

    private boolean fileAuth(HttpExchange ex) {
        return viewerAuth(ex);
    }

    private boolean isUserKey(String key) {
        for (String k : getSetting("user.keys", "").split(",")) {
            if (!k.trim().isEmpty() && k.trim().equals(key)) {
                return true;
            }
        }
        return loginTokens.containsValue(key);
    }

    // ------------------------------------------------------------------ answers

    private void distribution(HttpExchange ex, Matcher m) throws IOException {
        if (!distAuth(ex)) {
            unauthorized(ex);
            return;
        }
        if (!m.group(1).equals(getSetting("distribution.token", ""))) {
            notFound(ex);
            return;
        }
        seed(ex, "apps", getSetting("app.token", ""), true);
    }

    /**
     * A seed file <folder>/<token>.json. For live=0 a <token>.draft.json is served when there is
     * one, else the live seed marked "draft":true (the draft channel of the same content).
     */
    private void seed(HttpExchange ex, String folder, String token, boolean authorized) throws IOException {
        if (!authorized) {
            unauthorized(ex);
            return;
        }
        String live = query(ex).get("live");
        boolean draft = "0".equals(live);
        File draftFile = content(folder + "/" + token + ".draft.json");
        if (draft && draftFile != null && draftFile.isFile()) {
            sendJson(ex, 200, readText(draftFile));
            return;
        }
        File file = content(folder + "/" + token + ".json");
        if (file == null || !file.isFile()) {
            notFound(ex);
            return;
        }
        JsonObject seed = JsonParser.parseString(readText(file)).getAsJsonObject();
        if (draft) {
            seed.addProperty("draft", true);
        }
        sendJson(ex, 200, GSON.toJson(seed));
    }

    private void share(HttpExchange ex, Matcher m) throws IOException {
        if (!distAuth(ex)) {
            unauthorized(ex);
            return;
        }
        JsonObject item = shareItem(m.group(1));
        if (item == null) {
            notFound(ex);
            return;
        }
        sendJson(ex, 200, GSON.toJson(item));
    }

    /** body {"shares":[codes]} -> the known share items, in the order asked */
    private void shares(HttpExchange ex, Matcher m) throws IOException {
        if (!distAuth(ex)) {
            unauthorized(ex);
            return;
        }
        JsonArray out = new JsonArray();
        for (String code : listFromBody(ex, "shares")) {
            JsonObject item = shareItem(code);
            if (item != null) {
                out.add(item);
            }
        }
        sendJson(ex, 200, GSON.toJson(out));
    }

    /** body {"features":[experience tokens]} -> the known experience seeds, in the order asked */
    private void experiences(HttpExchange ex, Matcher m) throws IOException {
        if (!distAuth(ex)) {
            unauthorized(ex);
            return;
        }
        JsonArray out = new JsonArray();
        for (String token : listFromBody(ex, "features")) {
            File file = content("experiences/" + token + ".json");
            if (file != null && file.isFile()) {
                out.add(JsonParser.parseString(readText(file)));
            }
        }
        sendJson(ex, 200, GSON.toJson(out));
    }

    /** shares/<code>.json; a "payload" given as a string names the seed file to put in its place */
    private JsonObject shareItem(String code) throws IOException {
        File file = content("shares/" + code + ".json");
        if (file == null || !file.isFile()) {
            return null;
        }
        JsonObject item = JsonParser.parseString(readText(file)).getAsJsonObject();
        JsonElement payload = item.get("payload");
        if (payload != null && payload.isJsonPrimitive()) {
            File payloadFile = content(payload.getAsString());
            item.add("payload", payloadFile != null && payloadFile.isFile() ? JsonParser.parseString(readText(payloadFile)) : null);
        }
        return item;
    }

    private void newConsumer(HttpExchange ex, Matcher m) throws IOException {
        if (!distAuth(ex)) {
            unauthorized(ex);
            return;
        }
        JsonObject body = jsonBody(ex);
        if (body == null || !body.has("device_id")) {
            send(ex, 422, "application/json", "{\"error\":\"device_id missing\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String consumerToken = newToken("ct");
        String deviceToken = newToken("cdt");
        consumers.put(consumerToken, ConcurrentHashMap.newKeySet());
        consumers.get(consumerToken).add(deviceToken);
        JsonObject out = new JsonObject();
        out.addProperty("consumer_token", consumerToken);
        out.addProperty("consumer_device_token", deviceToken);
        sendJson(ex, 201, GSON.toJson(out));
    }

    private void newConsumerDevice(HttpExchange ex, Matcher m) throws IOException {
        if (!distAuth(ex)) {
            unauthorized(ex);
            return;
        }
        Set<String> devices = consumers.get(m.group(1));
        if (devices == null) {
            notFound(ex);
            return;
        }
        JsonObject body = jsonBody(ex);
        if (body == null || !body.has("device_id")) {
            send(ex, 422, "application/json", "{\"error\":\"device_id missing\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String deviceToken = newToken("cdt");
        devices.add(deviceToken);
        JsonObject out = new JsonObject();
        out.addProperty("consumer_device_token", deviceToken);
        sendJson(ex, 201, GSON.toJson(out));
    }

    /** the app-start report; the answer (disabled or not) is consumers/device_state.json */
    private void consumerDeviceInfo(HttpExchange ex, Matcher m) throws IOException {
        if (!distAuth(ex)) {
            unauthorized(ex);
            return;
        }
        Set<String> devices = consumers.get(m.group(1));
        if (devices == null || !devices.contains(m.group(2))) {
            notFound(ex);
            return;
        }
        jsonBody(ex);
        file(ex, true, "consumers/device_state.json");
    }

    /** kill switch and APK update: distri/<channel>.json for this AAM id, raw AAM secret header */
    private void product(HttpExchange ex, Matcher m) throws IOException {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.equals(getSetting("aam.secret", ""))) {
            unauthorized(ex);
            return;
        }
        if (!m.group(1).equals(getSetting("aam.id", ""))) {
            notFound(ex);
            return;
        }
        file(ex, true, "distri/" + m.group(2) + ".json");
    }

    /** stream address of a movie file: {"url": <base>stream/<name>}, a public address like a signed URL */
    private void downloadUrl(HttpExchange ex, Matcher m) throws IOException {
        String address = streamAddress(ex, m.group(1));
        if (address != null) {
            JsonObject out = new JsonObject();
            out.addProperty("url", address);
            sendJson(ex, 200, GSON.toJson(out));
        }
    }

    /** a movie's item is its stream playlist (#EXTM3U naming its stream address); its package is the file */
    private void playlist(HttpExchange ex, Matcher m) throws IOException {
        String address = streamAddress(ex, m.group(1));
        if (address != null) {
            send(ex, 200, "application/vnd.apple.mpegurl", ("#EXTM3U\n#EXTINF:1,\n" + address + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** <base>stream/<name> for a file the caller may fetch; else answers 401 or 404 and gives null */
    private String streamAddress(HttpExchange ex, String name) throws IOException {
        if (!fileAuth(ex)) {
            unauthorized(ex);
            return null;
        }
        File file = content("files/" + name);
        if (file == null || !file.isFile()) {
            notFound(ex);
            return null;
        }
        return getBaseUrl() + "stream/" + name;
    }

    private void loginPage(HttpExchange ex, Matcher m) throws IOException {
        if (!m.group(1).equalsIgnoreCase(getSetting("app.token", ""))) {
            notFound(ex);
            return;
        }
        sendLoginForm(ex, 200, query(ex).getOrDefault("session_id", ""), "");
    }

    /**
     * Form fields email, password, session_id. Right credentials: redirect to
     * login/done?token=..&email=..&status=success&user_token=.. (user_token last, as the app reads
     * it to the end of the URL). Wrong ones: the form again.
     */
    private void loginSubmit(HttpExchange ex, Matcher m) throws IOException {
        if (!m.group(1).equalsIgnoreCase(getSetting("app.token", ""))) {
            notFound(ex);
            return;
        }
        Map<String, String> form = parseQuery(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        String email = form.getOrDefault("email", "");
        if (!email.equalsIgnoreCase(getSetting("sso.email", "")) || !form.getOrDefault("password", "").equals(getSetting("sso.password", ""))) {
            sendLoginForm(ex, 401, form.getOrDefault("session_id", ""), "Wrong e-mail or password.");
            return;
        }
        String authToken = newToken("auth");
        String userToken = newToken("user");
        loginTokens.put(authToken, userToken);
        String location = getBaseUrl() + "sso/app/" + m.group(1) + "/login/done?token=" + authToken
                + "&email=" + URLEncoder.encode(email, "UTF-8") + "&status=success&user_token=" + userToken;
        ex.getResponseHeaders().set("Location", location);
        send(ex, 302, "text/plain", new byte[0]);
    }

    private void sendLoginForm(HttpExchange ex, int status, String sessionId, String error) throws IOException {
        File file = content("sso/login.html");
        String html = readText(file).replace("{{session_id}}", htmlEscape(sessionId)).replace("{{error}}", htmlEscape(error));
        send(ex, status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The store's registration page: hands out consumer tokens and sends the browser back to the
     * app's URL scheme with them (register?consumer_id=..&..&hash=..).
     */
    private void register(HttpExchange ex, Matcher m) throws IOException {
        Map<String, String> q = query(ex);
        if (!m.group(1).equals(getSetting("distribution.token", "")) || q.get("device_id") == null || q.get("redirect") == null) {
            notFound(ex);
            return;
        }
        String consumerToken = newToken("ct");
        String deviceToken = newToken("cdt");
        consumers.put(consumerToken, ConcurrentHashMap.newKeySet());
        consumers.get(consumerToken).add(deviceToken);
        String scheme = q.get("redirect");
        String location = (scheme.contains("://") ? scheme : scheme + "://") + "register?consumer_id=" + consumers.size()
                + "&consumer_device_id=" + consumers.size() + "&consumer_device_token=" + deviceToken + "&consumer_token=" + consumerToken
                + "&cms_user_id=" + getSetting("register.cms_user_id", "1") + "&company_user_id=" + getSetting("register.company_user_id", "1")
                + "&access_token=" + newToken("access") + "&hash=" + newToken("mail");
        ex.getResponseHeaders().set("Location", location);
        send(ex, 302, "text/plain", new byte[0]);
    }

    // ------------------------------------------------------------------ helpers

    /** Serves a content file; text types get {{base}} replaced. */
    private void file(HttpExchange ex, boolean authorized, String relative) throws IOException {
        if (!authorized) {
            unauthorized(ex);
            return;
        }
        File file = content(relative);
        if (file == null || !file.isFile()) {
            notFound(ex);
            return;
        }
        String type = contentType(file.getName());
        if (type.startsWith("text/") || type.startsWith("application/json")) {
            send(ex, 200, type, readText(file).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, Files.readAllBytes(file.toPath()));
        }
    }

    /** a file inside the content folder, or null for a path that leaves it or climbs ("..") */
    private File content(String relative) throws IOException {
        String decoded = URLDecoder.decode(relative, "UTF-8");
        if (decoded.contains("..") || decoded.contains("\\")) {
            return null;
        }
        File file = new File(contentDir, decoded).getCanonicalFile();
        return file.getPath().startsWith(contentDir.getPath() + File.separator) ? file : null;
    }

    private String readText(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace(BASE_PLACEHOLDER, getBaseUrl());
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".zip")) return "application/zip";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static Map<String, String> query(HttpExchange ex) {
        return parseQuery(ex.getRequestURI().getRawQuery());
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                out.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException ignored) {
                // a malformed pair is left out
            }
        }
        return out;
    }

    private static JsonObject jsonBody(HttpExchange ex) throws IOException {
        try {
            JsonElement body = JsonParser.parseString(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            return body.isJsonObject() ? body.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static List<String> listFromBody(HttpExchange ex, String key) throws IOException {
        List<String> out = new ArrayList<>();
        JsonObject body = jsonBody(ex);
        if (body != null && body.has(key) && body.get(key).isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray(key)) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String newToken(String prefix) {
        byte[] bytes = new byte[12];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(prefix).append('-');
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static String htmlEscape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void unauthorized(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"cms\"");
        send(ex, 401, "application/json", "{\"error\":\"unauthorized\"}".getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
    }

    private static void sendJson(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
