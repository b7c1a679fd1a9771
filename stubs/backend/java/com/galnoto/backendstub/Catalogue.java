/*
 * Catalogue: part of the stand-in for the app's commerce backend (see BackendServer), which can't be had here.
 * It holds the backend's catalogue: the data file, read once: products, categories, departments, concepts, users,
 * seed carts and home components. Read-only after loading; also renders the product and price JSON shapes shared by
 * several endpoints.
 */
package com.galnoto.backendstub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Catalogue {
    static final ObjectMapper JSON = new ObjectMapper();

    record Category(String code, String name, String parent, String department) {}
    record Variant(String code, String color, String size, int stock) {}
    record Badge(String title, String position) {}
    record User(String uid, String email, String password, String firstName, String lastName, String mobileNumber,
                boolean mobileVerified, String cartId, List<String> wishlist) {}
    record Product(int order, String code, String name, String brand, String concept, List<String> categories,
                   BigDecimal price, BigDecimal wasPrice, List<Badge> badges, String added, String summary,
                   String description, List<Variant> variants) {
        int stock() { return variants.stream().mapToInt(Variant::stock).sum(); }
        List<String> colors() { return variants.stream().map(Variant::color).distinct().toList(); }
        boolean discounted() { return wasPrice != null && wasPrice.compareTo(price) > 0; }
    }

    final JsonNode root;
    final String currency;
    final String imageBase;
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, Category> categories = new LinkedHashMap<>();
    final Map<String, String> concepts = new LinkedHashMap<>();
    final Map<String, JsonNode> departments = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();

    Catalogue(File file) {
        try {
            root = JSON.readTree(file);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read backend data file " + file.getAbsolutePath(), e);
        }
        currency = text(root, "currency");
        imageBase = root.path("imageBase").asText("");
        root.path("concepts").forEach(c -> concepts.put(text(c, "code"), text(c, "name")));
        root.path("departments").path("list").forEach(d -> departments.put(text(d, "slug"), d));
        for (JsonNode c : root.path("categories")) {
            Category cat = new Category(text(c, "code"), text(c, "name"), c.path("parent").asText(null),
                    c.path("department").asText(null));
            categories.put(cat.code(), cat);
        }
        for (JsonNode p : root.path("products")) {
            List<String> cats = strings(p.path("categories"));
            List<Badge> badges = new ArrayList<>();
            p.path("badges").forEach(b -> badges.add(new Badge(text(b, "title"), b.path("position").asText(null))));
            List<Variant> variants = new ArrayList<>();
            p.path("variants").forEach(v -> variants.add(new Variant(text(v, "code"), text(v, "color"),
                    v.path("size").asText(null), v.path("stock").asInt())));
            BigDecimal was = p.path("wasPrice").isNumber() ? p.get("wasPrice").decimalValue() : null;
            Product prod = new Product(products.size(), text(p, "code"), text(p, "name"), text(p, "brand"),
                    text(p, "concept"), cats, p.path("price").decimalValue(), was, badges, text(p, "added"),
                    p.path("summary").asText(""), p.path("description").asText(""), variants);
            products.put(prod.code(), prod);
        }
        for (JsonNode u : root.path("users")) {
            User user = new User(text(u, "uid"), text(u, "email"), text(u, "password"), text(u, "firstName"),
                    text(u, "lastName"), u.path("mobileNumber").asText(""), u.path("mobileVerified").asBoolean(),
                    text(u, "cartId"), strings(u.path("wishlist")));
            users.put(user.uid(), user);
        }
    }

    private static String text(JsonNode node, String field) {
        return node.path(field).asText();
    }

    private static List<String> strings(JsonNode array) {
        List<String> out = new ArrayList<>();
        array.forEach(n -> out.add(n.asText()));
        return out;
    }

    /** The category and its ancestors, nearest first. */
    List<String> chain(String code) {
        List<String> out = new ArrayList<>();
        for (Category c = categories.get(code); c != null; c = c.parent() == null ? null : categories.get(c.parent()))
            out.add(c.code());
        return out;
    }

    String department(String categoryCode) {
        for (String c : chain(categoryCode)) if (categories.get(c).department() != null) return categories.get(c).department();
        return null;
    }

    /** All category codes of the product, with their ancestors, in data-file order. */
    Set<String> allCategories(Product p) {
        Set<String> codes = new LinkedHashSet<>();
        p.categories().forEach(c -> codes.addAll(chain(c)));
        Set<String> ordered = new LinkedHashSet<>(categories.keySet());
        ordered.retainAll(codes);
        return ordered;
    }

    String departmentOf(Product p) { return department(p.categories().get(0)); }

    static BigDecimal money(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP); }

    ObjectNode price(BigDecimal value) {
        return JSON.createObjectNode().put("value", money(value).doubleValue()).put("currencyIso", currency)
                .put("formattedValue", currency + " " + money(value).toPlainString());
    }

    static String stockStatus(int level) { return level <= 0 ? "outOfStock" : level <= 3 ? "lowStock" : "inStock"; }

    ObjectNode stock(int level) {
        return JSON.createObjectNode().put("stockLevel", level).put("stockLevelStatus", stockStatus(level));
    }

    String url(Product p) { return "/p/" + p.code(); }

    String imageUrl(Product p, int n) { return imageBase + p.code() + "-" + n + ".jpg"; }

    ObjectNode concept(Product p) {
        return JSON.createObjectNode().put("code", p.concept()).put("name", concepts.get(p.concept()));
    }

    /** The ProductV2 shape of GET /api/products/{code}; basePrice is the price before any reduction. */
    ObjectNode productV2(Product p) {
        ObjectNode n = JSON.createObjectNode();
        n.put("code", p.code()).put("name", p.name()).put("description", p.description()).put("summary", p.summary())
                .put("url", url(p));
        n.putObject("brand").put("name", p.brand());
        n.set("price", price(p.price()));
        n.set("basePrice", price(p.discounted() ? p.wasPrice() : p.price()));
        ArrayNode badges = n.putArray("badges");
        p.badges().forEach(b -> badges.addObject().put("title", b.title()).put("positionInWords", b.position()));
        n.set("stock", stock(p.stock()));
        ArrayNode cats = n.putArray("categories");
        p.categories().forEach(c -> cats.addObject().put("code", c).put("name", categories.get(c).name()));
        n.set("concept", concept(p));
        ArrayNode images = n.putArray("images");
        for (int i = 1; i <= 2; i++) images.addObject().put("url", imageUrl(p, i));
        n.put("purchasable", p.stock() > 0);
        ArrayNode variants = n.putArray("variants");
        for (Variant v : p.variants()) {
            ObjectNode vn = variants.addObject().put("code", v.code()).put("color", v.color()).put("size", v.size());
            vn.set("stock", stock(v.stock()));
        }
        return n;
    }

    /** The short product shape of home "products" components. */
    ObjectNode productTile(Product p) {
        ObjectNode n = JSON.createObjectNode();
        n.put("code", p.code()).put("name", p.name()).put("url", url(p));
        n.set("price", price(p.price()));
        return n;
    }

    /** One entry of a search answer. */
    ObjectNode searchItem(Product p) {
        ObjectNode n = JSON.createObjectNode();
        n.put("code", p.code()).put("sku", p.variants().get(0).code()).put("name", p.name()).put("brand", p.brand())
                .put("url", url(p)).put("imageUrl", imageUrl(p, 1));
        n.set("price", price(p.price()));
        n.set("wasPrice", p.discounted() ? price(p.wasPrice()) : null);
        n.put("badge", p.badges().isEmpty() ? null : p.badges().get(0).title());
        n.set("concept", concept(p));
        return n;
    }
}
