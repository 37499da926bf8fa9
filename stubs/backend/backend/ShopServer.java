// Stand-in for the shop's server: answers the app's /api/... calls on 127.0.0.1 from in-memory state seeded from stubs/backend/seed.json, in the {"code","msg","data"} envelope.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The shop's server, as far as the app needs it. Protocol:
 * <ul>
 * <li>every answer is JSON {"code":1,"msg":"success","data":...}; a refused request is HTTP 200 with
 *     code 0 and a human msg;</li>
 * <li>an endpoint that needs a login answers HTTP 401 without a valid "Authorization: Bearer &lt;token&gt;";</li>
 * <li>GET params come in the query string, POST/PUT/DELETE params form-encoded in the body (query
 *     params are read too).</li>
 * </ul>
 * The seed is read from {@link #DEFAULT_SEED}, a path relative to the working directory (Maven runs
 * from the project root). Seed URLs starting with "/" are answered as absolute URLs on this server.
 */
public final class ShopServer {

    public static final Path DEFAULT_SEED = Path.of("stubs/backend/seed.json");

    // ---- seed (stubs/backend/seed.json) ----
    record Currency(String symbol, String abbr) {}
    record Country(String region, String nameEn, String nameCn, String language, String phoneAreaCode,
                   Currency currency, double cashRate, int colNum, int rowNum) {}
    record Category(String no, String name, int type, String img, String applink) {}
    record Ad(String uuid, int advType, String platform, int sort, String displayAs,
              String imgUrl, String forwardUrl, String param) {}
    record Seed(String defaultCountry, String flagSprite, List<Country> countries,
                List<Category> categories, List<Ad> ads) {}

    // ---- answers, named like the app's beans ----
    record CountryItem(String region, String nameEn, String nameCn, String phoneAreaCode, double cashRate,
                       String colNum, String rowNum, boolean isSelect) {}          // CountryCropBean.CountryItem
    record CountryCrop(String imgs, List<CountryItem> countries) {}                // CountryCropBean
    record LocaleCountry(String region, String nameEn, String language, String phoneAreaCode, double cashRate,
                         String colNum, String rowNum) {}
    record AppLocale(LocaleCountry country, Currency currency) {}                  // AppLocaleBean
    record CategoryItem(int itemViewType, int level, boolean select, int type, String no, String img,
                        String name, String applink) {}                            // CategoryItem
    record CategoryList(List<CategoryItem> categories) {}                          // CategoryBean
    record HomeBanner(int sort, String displayAs, String forwardUrl, String imgUrl, String param,
                      String uuid) {}                                              // HomeBannerBean
    record Envelope(int code, String msg, Object data) {}

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Seed seed;
    private final JsonObject seedJson;
    final Catalog catalog;
    public final AccountApi account;
    /** Orders, addresses and the user's rewards (the "orders" and "me" parts). */
    public final OrdersApi orders;
    /** Browsing: home blocks, categories, goods lists, search, deals, gifts, wish lists. */
    public final BrowseApi browse;
    private final Map<String, String> genderByDevice = new ConcurrentHashMap<>();
    /** Bearer token -> user; signIn fills it. */
    final Map<String, String> userByToken = new ConcurrentHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    /** "METHOD /path" of each request received, oldest first. */
    private final List<String> asked = java.util.Collections.synchronizedList(new ArrayList<>());
    private final HttpServer http;
    private final ExecutorService workers;

    public static ShopServer start(int port) {
        return start(port, DEFAULT_SEED);
    }

    public static ShopServer start(int port, Path seedFile) {
        try (Reader in = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            return new ShopServer(port, GSON.fromJson(in, JsonObject.class));
        } catch (IOException e) {
            throw new IllegalStateException("ShopServer cannot start with seed " + seedFile.toAbsolutePath(), e);
        }
    }

    private ShopServer(int port, JsonObject seedJson) throws IOException {
        this.seedJson = seedJson;
        this.seed = GSON.fromJson(seedJson, Seed.class);
        route("GET", "/api/v2/app/init", false, this::appInit);
        route("GET", "/api/country/resolve", false, this::resolveCountry);
        route("GET", "/api/v1/countries", false, this::countries);
        route("GET", "/api/v1/ads/(\\d+)/([A-Za-z]+)", false, this::platformAd);
        route("GET", "/api/v1/ads/(\\d+)", false, this::ads);
        route("POST", "/api/v1/app/info/collect", false, this::collectAppInfo);
        catalog = new Catalog(this);
        // Each further part of the shop adds its endpoints here, one line each.
        browse = new BrowseApi(this);
        account = new AccountApi(this);
        orders = new OrdersApi(this);
        new SettingsApi(this);
        new FeedApi(this);
        new CheckoutApi(this);

        workers = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
        http.setExecutor(workers);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        workers.shutdownNow();
    }

    /** Signs a user in (creating it if new) and returns the bearer token the app sends. */
    public String signIn(String user) {
        String token = java.util.UUID.randomUUID().toString();
        userByToken.put(token, user);
        return token;
    }

    /** The gender last posted to /api/v1/app/info/collect for this device, or null. */
    public String genderOf(String deviceUuid) {
        return genderByDevice.get(deviceUuid);
    }

    /** The requests received so far, as "METHOD /path", oldest first. */
    public List<String> asked() {
        synchronized (asked) {
            return new ArrayList<>(asked);
        }
    }

    // ---- endpoints ----

    /** Home title categories: the top-level categories of the catalog. */
    private Envelope appInit(Call call) {
        List<CategoryItem> items = new ArrayList<>();
        for (Category c : seed.categories()) {
            items.add(new CategoryItem(0, 1, false, c.type(), c.no(), call.absolute(c.img()), c.name(), c.applink()));
        }
        return ok(new CategoryList(items));
    }

    /** Locale, language and currency of ?country=REGION, or of the default country without it. */
    private Envelope resolveCountry(Call call) {
        String wanted = call.param("country");
        String region = wanted == null || wanted.isBlank() ? seed.defaultCountry() : wanted;
        Country c = country(region);
        if (c == null) {
            return refuse("Unknown country: " + region);
        }
        LocaleCountry lc = new LocaleCountry(c.region(), c.nameEn(), c.language(), c.phoneAreaCode(), c.cashRate(),
                String.valueOf(c.colNum()), String.valueOf(c.rowNum()));
        return ok(new AppLocale(lc, c.currency()));
    }

    /** All countries; with isDefault=1 the default country comes marked as selected. */
    private Envelope countries(Call call) {
        boolean markDefault = "1".equals(call.param("isDefault"));
        List<CountryItem> items = new ArrayList<>();
        for (Country c : seed.countries()) {
            boolean selected = markDefault && c.region().equalsIgnoreCase(seed.defaultCountry());
            items.add(new CountryItem(c.region(), c.nameEn(), c.nameCn(), c.phoneAreaCode(), c.cashRate(),
                    String.valueOf(c.colNum()), String.valueOf(c.rowNum()), selected));
        }
        return ok(new CountryCrop(call.absolute(seed.flagSprite()), items));
    }

    /** The ads of one type, in their sort order. */
    private Envelope ads(Call call) {
        return ok(adsOf(Integer.parseInt(call.path(1)), null).stream().map(a -> banner(a, call)).toList());
    }

    /**
     * The first ad of a type for one platform (splash ad). The caller parses the answer as a bare
     * HomeBannerBean, so the banner's fields stand at the top level, next to code and msg.
     */
    private JsonObject platformAd(Call call) {
        int advType = Integer.parseInt(call.path(1));
        String platform = call.path(2).toUpperCase();
        List<Ad> found = adsOf(advType, platform);
        if (found.isEmpty()) {
            return GSON.toJsonTree(refuse("No ad of type " + advType + " for " + platform)).getAsJsonObject();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("msg", "success");
        GSON.toJsonTree(banner(found.get(0), call)).getAsJsonObject().entrySet()
                .forEach(e -> answer.add(e.getKey(), e.getValue()));
        return answer;
    }

    /** Launch gender choice (1 male, 2 female, 3 not to say), remembered per device. */
    private Envelope collectAppInfo(Call call) {
        String gender = call.param("gender");
        String device = call.param("deviceUuid");
        if (gender == null || gender.isBlank()) {
            return refuse("Please choose a gender");
        }
        if (!List.of("1", "2", "3").contains(gender)) {
            return refuse("Unknown gender: " + gender);
        }
        if (device == null || device.isBlank()) {
            return refuse("deviceUuid is missing");
        }
        genderByDevice.put(device, gender);
        return new Envelope(1, "Thanks, your choice is saved", gender);
    }

    // ---- state helpers ----

    /** The seed's entry under key, read as the given type (each part of the shop has its own key). */
    <T> T seed(String key, java.lang.reflect.Type type) {
        return GSON.fromJson(seedJson.get(key), type);
    }

    private Country country(String region) {
        return seed.countries().stream().filter(c -> c.region().equalsIgnoreCase(region)).findFirst().orElse(null);
    }

    /** Ads of a type sorted by sort; platform null means any, an ad without platform suits all. */
    private List<Ad> adsOf(int advType, String platform) {
        return seed.ads().stream()
                .filter(a -> a.advType() == advType)
                .filter(a -> platform == null || a.platform() == null || a.platform().equalsIgnoreCase(platform))
                .sorted(Comparator.comparingInt(Ad::sort))
                .toList();
    }

    private static HomeBanner banner(Ad a, Call call) {
        return new HomeBanner(a.sort(), a.displayAs(), a.forwardUrl(), call.absolute(a.imgUrl()), a.param(), a.uuid());
    }

    /** Page current (from 1) of the list, size items a page. */
    static <T> List<T> page(List<T> all, int current, int size) {
        return all.subList(Math.min(all.size(), (current - 1) * size), Math.min(all.size(), current * size));
    }

    static Envelope ok(Object data) {
        return new Envelope(1, "success", data);
    }

    static Envelope refuse(String msg) {
        return new Envelope(0, msg, null);
    }

    // ---- HTTP plumbing ----

    interface Handler {
        Object handle(Call call);  // an Envelope, or a JsonElement answered as is
    }

    record Route(String method, Pattern path, boolean needsLogin, Handler handler) {}

    void route(String method, String path, boolean needsLogin, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), needsLogin, handler));
    }

    /** One request: its path groups, its params, and the user behind its bearer token. */
    static final class Call {
        final HttpExchange exchange;
        final Matcher path;
        final Map<String, String> params;
        final String user;

        Call(HttpExchange exchange, Matcher path, Map<String, String> params, String user) {
            this.exchange = exchange;
            this.path = path;
            this.params = params;
            this.user = user;
        }

        String param(String name) {
            return params.get(name);
        }

        /** The parameter as a whole number; otherwise when it is missing or not one. */
        int intParam(String name, int otherwise) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return otherwise;
            }
        }

        String path(int group) {
            return path.group(group);
        }

        /** "/static/x.png" becomes "http://<this server>/static/x.png"; other URLs stay. */
        String absolute(String url) {
            if (url == null || !url.startsWith("/")) {
                return url;
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
            }
            return "http://" + host + url;
        }
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try (ex) {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            asked.add(method + " " + path);
            for (Route r : routes) {
                Matcher m = r.path().matcher(path);
                if (!r.method().equals(method) || !m.matches()) {
                    continue;
                }
                String user = userOf(ex);
                if (r.needsLogin() && user == null) {
                    send(ex, 401, new Envelope(401, "Please log in", null));
                    return;
                }
                Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
                if (!method.equals("GET")) {
                    try (InputStream body = ex.getRequestBody()) {
                        params.putAll(parseForm(new String(body.readAllBytes(), StandardCharsets.UTF_8)));
                    }
                }
                Object answer;
                try {
                    answer = r.handler().handle(new Call(ex, m, params, user));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(ex, 500, new Envelope(0, "Server error: " + e, null));
                    return;
                }
                send(ex, 200, answer);
                return;
            }
            send(ex, 404, new Envelope(0, "No such endpoint: " + method + " " + path, null));
        }
    }

    private String userOf(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            return null;
        }
        return userByToken.get(auth.substring("Bearer ".length()).trim());
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange ex, int status, Object answer) throws IOException {
        String json = answer instanceof JsonElement e ? GSON.toJson(e) : GSON.toJson(answer);
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
