/*
 * BackendServer: a stand-in for the app's commerce backend and its search service, which can't be had here.
 * It serves the backend's HTTP+JSON contract on 127.0.0.1 only and computes every answer from the
 * data file stubs/backend/data/catalogue.json (there are no canned answers): search by text, category,
 * department and facets, with sorting, pages and facet counts; product by code; carts and their totals (sums of
 * entry price * quantity, unit counts, delivery and included VAT); a wishlist per user; sign-in and user details;
 * the home components and the departments. Carts, wishlists and tokens live in memory per server instance,
 * seeded from the data file. Used by the app's tests; it is not part of the app.
 */
package com.galnoto.backendstub;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galnoto.backendstub.Catalogue.Product;
import com.galnoto.backendstub.Catalogue.User;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackendServer {
    /** The data file used when none is given, resolved against the working directory (the project root). */
    public static final String DEFAULT_DATA = "stubs/backend/data/catalogue.json";
    private static final String HOST = "127.0.0.1";

    /** An answer other than 200: status and the text of {"message": ...}. */
    static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        Failure(int status, String message) { super(message); this.status = status; }
    }

    /** A cart in memory: product code -> quantity, in the order the entries were added. */
    private static final class Cart {
        final String code, guid;
        final LinkedHashMap<String, Integer> entries = new LinkedHashMap<>();
        Cart(String code, String guid) { this.code = code; this.guid = guid; }
    }

    private final int requestedPort;
    private final Catalogue cat;
    private final Search search;
    private final Map<String, Cart> carts = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> wishlists = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    public BackendServer(int port) { this(port, new File(DEFAULT_DATA)); }

    public BackendServer(int port, File data) {
        this.requestedPort = port;
        this.cat = new Catalogue(data);
        this.search = new Search(cat);
        for (JsonNode c : cat.root.path("carts")) {
            Cart cart = new Cart(c.path("code").asText(), c.path("guid").asText(UUID.randomUUID().toString()));
            c.path("entries").forEach(e -> cart.entries.merge(e.path("code").asText(), e.path("quantity").asInt(1), Integer::sum));
            carts.put(cart.code, cart);
        }
        for (User u : cat.users.values())
            wishlists.put(u.uid(), Collections.synchronizedSet(new LinkedHashSet<>(u.wishlist())));
    }

    /** Binds 127.0.0.1 on the port given (0: any free port) and starts serving, one thread per concurrent request. */
    public synchronized void start() {
        if (server != null) throw new IllegalStateException("already started");
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), requestedPort), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot bind " + HOST + ":" + requestedPort, e);
        }
        AtomicInteger n = new AtomicInteger();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Stops at once (no grace period for running exchanges). */
    public synchronized void stop() {
        if (server != null) { server.stop(0); executor.shutdownNow(); server = null; }
    }

    /** The bound port once started (the requested one before). */
    public synchronized int getPort() { return server != null ? server.getAddress().getPort() : requestedPort; }

    /** For example "http://127.0.0.1:43123/". */
    public String getBaseUrl() { return "http://" + HOST + ":" + getPort() + "/"; }

    // ---------------------------------------------------------------------------------------------- dispatching

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String rawQuery = ex.getRequestURI().getRawQuery(), target = ex.getRequestURI().getRawPath() + (rawQuery == null ? "" : "?" + rawQuery);
        int status = 200;
        JsonNode out;
        try {
            out = route(method, ex);
        } catch (Failure f) {
            status = f.status;
            out = Catalogue.JSON.createObjectNode().put("message", f.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            out = Catalogue.JSON.createObjectNode().put("message", "Internal error: " + e);
        }
        byte[] body = Catalogue.JSON.writeValueAsBytes(out);
        try {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        } finally {
            ex.close();
            System.out.println("backend: " + method + " " + target + " -> " + status);
        }
    }

    private JsonNode route(String method, HttpExchange ex) {
        List<String> seg = new ArrayList<>();
        for (String s : ex.getRequestURI().getRawPath().split("/"))
            if (!s.isEmpty()) seg.add(decode(s.replace("+", "%2B")));
        if (seg.size() < 2 || !seg.get(0).equals("api")) throw notFound();
        String res = seg.get(1);
        int n = seg.size();
        if (res.equals("products") && n == 3) return cat.productV2(productOr404(seg.get(2)));
        if (res.equals("carts") && n == 3) return cart(seg.get(2));
        if (res.equals("auth") && n == 3 && seg.get(2).equals("token")) return token(body(ex));
        if (res.equals("users") && n == 3 && seg.get(2).equals("current")) return currentUser(ex);
        if (res.equals("home") && n == 2) return home();
        if (res.equals("departments") && n == 2) return departments();
        if (res.equals("search") && n == 2) return search(query(ex.getRequestURI().getRawQuery()));
        if (res.equals("wishlist") && n == 2 && method.equals("GET")) return wishlist(user(ex));
        if (res.equals("wishlist") && n == 2 && method.equals("POST")) {
            User u = user(ex);
            wishlists.get(u.uid()).add(productOr404(text(body(ex), "code")).code());
            return wishlist(u);
        }
        if (res.equals("wishlist") && n == 3 && method.equals("DELETE")) {
            User u = user(ex);
            wishlists.get(u.uid()).remove(seg.get(2));
            return wishlist(u);
        }
        throw notFound();
    }

    private static Failure notFound() { return new Failure(404, "Not found"); }

    /** URL-decodes a path segment, a query value or a list url. */
    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The decoded parameters of a raw query string. */
    static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) out.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
        return out;
    }

    private static JsonNode body(HttpExchange ex) {
        try (InputStream in = ex.getRequestBody()) {
            return json(new String(in.readAllBytes(), StandardCharsets.UTF_8), "body");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A JSON object (blank: empty object), or 400. */
    private static JsonNode json(String raw, String what) {
        try {
            JsonNode n = Catalogue.JSON.readTree(raw == null || raw.isBlank() ? "{}" : raw);
            if (n.isObject()) return n;
        } catch (JsonProcessingException e) {
            throw new Failure(400, what + ": malformed JSON: " + e.getOriginalMessage());
        }
        throw new Failure(400, what + " must be a JSON object");
    }

    private static String text(JsonNode body, String field) {
        JsonNode v = body.get(field);
        if (v == null || !v.isValueNode() || v.isNull() || v.asText().isBlank()) throw new Failure(400, "Missing field: " + field);
        return v.asText().trim();
    }

    // ------------------------------------------------------------------------------------------------ endpoints

    private Product productOr404(String code) {
        Product p = cat.products.get(code);
        if (p == null) throw new Failure(404, "Unknown product: " + code);
        return p;
    }

    private ObjectNode cart(String id) {
        Cart c = carts.get(id);
        if (c == null) throw new Failure(404, "Unknown cart: " + id);
        return render(c);
    }

    /** Totals are computed: entry total = price * quantity; delivery is free from the data file's threshold; VAT is included. */
    private ObjectNode render(Cart c) {
        ObjectNode n = Catalogue.JSON.createObjectNode();
        n.put("code", c.code).put("guid", c.guid).put("type", "CART");
        ArrayNode entries = n.putArray("entries");
        BigDecimal sub = BigDecimal.ZERO;
        int units = 0;
        synchronized (c) {
            for (Map.Entry<String, Integer> e : c.entries.entrySet()) {
                Product p = cat.products.get(e.getKey());
                BigDecimal total = p.price().multiply(BigDecimal.valueOf(e.getValue()));
                ObjectNode en = entries.addObject().put("entryNumber", entries.size() - 1).put("quantity", e.getValue());
                en.putObject("product").put("code", p.code()).put("name", p.name());
                en.set("basePrice", cat.price(p.price()));
                en.set("totalPrice", cat.price(total));
                sub = sub.add(total);
                units += e.getValue();
            }
        }
        JsonNode d = cat.root.path("delivery");
        BigDecimal delivery = units == 0 || sub.compareTo(d.path("freeFrom").decimalValue()) >= 0
                ? BigDecimal.ZERO : d.path("cost").decimalValue();
        BigDecimal total = sub.add(delivery);
        BigDecimal vat = cat.root.path("vatPercent").decimalValue();
        n.put("totalItems", entries.size());
        n.put("totalUnitCount", units);
        n.set("subTotal", cat.price(sub));
        n.set("deliveryCost", cat.price(delivery));
        n.set("totalPrice", cat.price(total));
        n.set("totalTax", cat.price(total.multiply(vat).divide(vat.add(BigDecimal.valueOf(100)), 2, RoundingMode.HALF_UP)));
        return n;
    }

    /** Signs in with the JSON body's username (email or uid) and password. */
    private ObjectNode token(JsonNode body) {
        String name = body.path("username").asText("").trim();
        User user = cat.users.values().stream()
                .filter(u -> u.email().equalsIgnoreCase(name) || u.uid().equalsIgnoreCase(name)).findFirst().orElse(null);
        if (user == null || !user.password().equals(body.path("password").asText("")))
            throw new Failure(401, "Invalid email or password");
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.uid());
        return Catalogue.JSON.createObjectNode().put("access_token", token).put("userUID", user.uid());
    }

    private User user(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        String uid = h != null && h.regionMatches(true, 0, "Bearer ", 0, 7) ? tokens.get(h.substring(7).trim()) : null;
        if (uid == null) throw new Failure(401, "Missing or invalid access token");
        return cat.users.get(uid);
    }

    private ObjectNode currentUser(HttpExchange ex) {
        User u = user(ex);
        return Catalogue.JSON.createObjectNode().put("uid", u.uid()).put("firstName", u.firstName()).put("lastName", u.lastName())
                .put("name", u.firstName() + " " + u.lastName()).put("email", u.email())
                .put("mobileNumber", u.mobileNumber()).put("mobileVerified", u.mobileVerified()).put("cartId", u.cartId());
    }

    private ObjectNode wishlist(User u) {
        Set<String> codes = wishlists.get(u.uid());
        ObjectNode n = Catalogue.JSON.createObjectNode();
        ArrayNode a = n.putArray("products");
        synchronized (codes) { codes.forEach(a::add); }
        return n;
    }

    /** Components in data-file order; "products" components list their products computed from the codes. */
    private ObjectNode home() {
        JsonNode h = cat.root.path("home");
        ObjectNode n = Catalogue.JSON.createObjectNode().put("unreadNotifications", h.path("unreadNotifications").asBoolean())
                .put("shukranEnabled", h.path("shukranEnabled").asBoolean());
        ArrayNode comps = n.putArray("components");
        for (JsonNode c : h.path("components")) {
            ObjectNode copy = c.deepCopy();
            if (c.has("productCodes")) {
                ArrayNode ps = copy.putArray("products");
                c.path("productCodes").forEach(code -> ps.add(cat.productTile(cat.products.get(code.asText()))));
                copy.remove("productCodes");
            }
            comps.add(copy);
        }
        return n;
    }

    private ObjectNode departments() {
        ObjectNode n = Catalogue.JSON.createObjectNode().put("subTitle", cat.root.path("departments").path("subTitle").asText());
        ArrayNode a = n.putArray("departments");
        cat.departments.forEach((slug, dep) -> a.addObject().put("title", dep.path("title").asText())
                .put("cta", "/c/" + slug).put("componentId", "dept-" + slug).put("imageUrl", dep.path("imageUrl").asText()));
        return n;
    }

    private ObjectNode search(Map<String, String> q) {
        Map<String, Set<String>> selected = new LinkedHashMap<>();
        json(q.get("filters"), "filters").fields().forEachRemaining(e -> {
            Set<String> vals = selected.computeIfAbsent(e.getKey(), k -> new LinkedHashSet<>());
            if (e.getValue().isArray()) e.getValue().forEach(v -> vals.add(Search.norm(v.asText())));
            else vals.add(Search.norm(e.getValue().asText()));
        });
        String sort = q.get("sort");
        return search.run(q.get("url"), Integer.parseInt(q.get("page")), Integer.parseInt(q.get("pageSize")),
                sort == null || sort.isBlank() ? null : sort, selected);
    }
}
