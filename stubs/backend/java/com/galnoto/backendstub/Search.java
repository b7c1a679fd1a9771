/*
 * Search: part of the stand-in for the app's commerce backend (see BackendServer), which can't be had here; it
 * stands in for the backend's search service. GET /api/search resolves the list url to a scope of products
 * (category and sub-categories, department, free text, "facet:value" queries), then applies the selected facet
 * values, computes the facet counts (disjunctive: each facet is counted over the scope and the selections of the
 * OTHER facets), sorts and cuts the page.
 */
package com.galnoto.backendstub;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galnoto.backendstub.BackendServer.Failure;
import com.galnoto.backendstub.Catalogue.Category;
import com.galnoto.backendstub.Catalogue.Product;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

final class Search {
    /** Sort codes and facet codes with their labels, in answer order. */
    static final Map<String, String> SORTS = ordered("relevance", "Relevance", "price-asc", "Price (low to high)",
            "price-desc", "Price (high to low)", "name-asc", "Name (A to Z)", "newest", "Newest");
    static final Map<String, String> FACETS = ordered("brand", "Brand", "color", "Colour", "price", "Price",
            "discount", "Discount", "allCategories", "Category");
    /** Facet codes of the app's own "facet:value" queries (the Clearance tile's, the concept links'). */
    static final Set<String> FILTERABLE = Set.of("badge.title.en", "concept");
    /** Fixed value order and labels of the band facets. */
    private static final Map<String, String> PRICE_BANDS = Map.of("0-50", "Under %s 50", "50-100", "%s 50 - 100", "100+", "%s 100 and above");
    private static final Map<String, String> DISCOUNT_BANDS = Map.of("0-20", "Up to 20% off", "20-40", "20% - 40% off", "40+", "40% off or more");
    private static final List<String> BAND_ORDER = List.of("0-50", "50-100", "100+", "0-20", "20-40", "40+");

    private final Catalogue cat;

    Search(Catalogue cat) { this.cat = cat; }

    private static Map<String, String> ordered(String... keysAndValues) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    /** Values of a facet (one of FACETS or FILTERABLE) for one product. */
    List<String> values(Product p, String facet) {
        return switch (facet) {
            case "brand" -> List.of(p.brand());
            case "color" -> p.colors();
            case "price" -> List.of(p.price().doubleValue() < 50 ? "0-50" : p.price().doubleValue() < 100 ? "50-100" : "100+");
            case "discount" -> !p.discounted() ? List.of() : List.of(discount(p) < 20 ? "0-20" : discount(p) < 40 ? "20-40" : "40+");
            case "allCategories" -> new ArrayList<>(cat.allCategories(p));
            case "badge.title.en" -> p.badges().stream().map(Catalogue.Badge::title).toList();
            case "concept" -> List.of(p.concept());
            default -> throw new IllegalArgumentException(facet);
        };
    }

    /** Percentage off the former price, rounded. */
    private static int discount(Product p) {
        return p.wasPrice().subtract(p.price()).multiply(BigDecimal.valueOf(100)).divide(p.wasPrice(), 0, RoundingMode.HALF_UP).intValue();
    }

    /** Facet values compare case-insensitively, and a "+" lost to form decoding ("100 " for "100+") still matches. */
    static String norm(String v) { return v.replace('+', ' ').trim().toLowerCase(Locale.ROOT); }

    private boolean matches(Product p, Map<String, Set<String>> filters, String except) {
        for (Map.Entry<String, Set<String>> f : filters.entrySet()) {
            if (f.getKey().equals(except) || f.getValue().isEmpty()) continue;
            if (values(p, f.getKey()).stream().noneMatch(v -> f.getValue().contains(norm(v)))) return false;
        }
        return true;
    }

    private String label(String facet, String value) {
        return switch (facet) {
            case "price" -> String.format(PRICE_BANDS.get(value), cat.currency);
            case "discount" -> DISCOUNT_BANDS.get(value);
            case "allCategories" -> cat.categories.get(value).name();
            default -> value;
        };
    }

    /** Text relevance: every word must occur in the name, brand or a category name; name hits weigh most. */
    private int score(Product p, List<String> words, String phrase) {
        if (words.isEmpty()) return 0;
        String name = p.name().toLowerCase(Locale.ROOT), brand = p.brand().toLowerCase(Locale.ROOT);
        StringBuilder cats = new StringBuilder();
        cat.allCategories(p).forEach(c -> cats.append(cat.categories.get(c).name().toLowerCase(Locale.ROOT)).append(' '));
        int score = name.contains(phrase) ? 5 : 0;
        for (String w : words) {
            int s = (name.contains(w) ? 3 : 0) + (brand.contains(w) ? 2 : 0) + (cats.indexOf(w) >= 0 ? 1 : 0);
            if (s == 0) return -1;
            score += s;
        }
        return score;
    }

    /** Parsed "q": free text, or "facet:value" pairs; label joins the values. */
    private record Query(String text, Map<String, Set<String>> filters, String label) {}

    private Query parseQ(String q) {
        Map<String, Set<String>> filters = new LinkedHashMap<>();
        if (q == null || q.isBlank()) return new Query("", filters, "");
        String[] t = q.split(":", -1);
        for (int i = 0; i < t.length; i += 2)
            if (t.length % 2 != 0 || !FILTERABLE.contains(t[i].trim())) return new Query(q.trim(), filters, "");
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < t.length; i += 2) {
            filters.computeIfAbsent(t[i].trim(), k -> new LinkedHashSet<>()).add(norm(t[i + 1]));
            labels.add(t[i + 1].trim());
        }
        return new Query("", filters, String.join(", ", labels));
    }

    ObjectNode run(String url, int page, int pageSize, String sort, Map<String, Set<String>> selected) {
        if (url == null || url.isBlank()) throw new Failure(400, "Missing url");
        String u = url.trim().replaceFirst("^https?://[^/]+", "");
        String path = u, q = null;
        int qi = u.indexOf('?');
        if (qi >= 0) {
            path = u.substring(0, qi);
            q = BackendServer.query(u.substring(qi + 1)).get("q");
        }
        path = path.replaceAll("/+$", "");
        ObjectNode out = Catalogue.JSON.createObjectNode();
        Predicate<Product> scope;
        String heading, categoryName = null, categoryCode = null, department = null, pageName, text = "";
        // "/c/{code}" names a category, or a department, which is a top-level category
        String listCode = path.startsWith("/c/") ? BackendServer.decode(path.substring(3)) : null;
        if (listCode != null && cat.categories.containsKey(listCode)) {
            Category c = cat.categories.get(listCode);
            scope = p -> cat.allCategories(p).contains(c.code());
            heading = categoryName = c.name();
            categoryCode = c.code();
            department = cat.department(c.code());
            pageName = "category";
        } else if (listCode != null || path.startsWith("/d/") || path.startsWith("/department/")) {
            String slug = BackendServer.decode(path.substring(path.indexOf('/', 1) + 1));
            if (!cat.departments.containsKey(slug)) throw new Failure(404, "Unknown department: " + slug);
            scope = p -> slug.equals(cat.departmentOf(p));
            heading = categoryName = cat.departments.get(slug).path("title").asText();
            department = slug;
            pageName = "department";
        } else if (path.equals("/search") || path.startsWith("/s/")) {
            if (path.startsWith("/s/")) text = BackendServer.decode(path.substring(3));
            scope = p -> true;
            heading = null;
            pageName = "search";
        } else {
            throw new Failure(400, "Unsupported list url: " + url);
        }
        Query query = parseQ(q);
        text = (text + " " + query.text()).trim().replaceAll("\\s+", " ");
        if (heading == null)
            heading = !text.isEmpty() ? text : !query.label().isEmpty() ? query.label() : "All products";
        String phrase = text.toLowerCase(Locale.ROOT);
        List<String> words = phrase.isEmpty() ? List.of() : List.of(phrase.split(" "));
        Map<Product, Integer> scores = new LinkedHashMap<>();
        for (Product p : cat.products.values()) {
            int s = score(p, words, phrase);
            if (s >= 0 && scope.test(p) && matches(p, query.filters(), null)) scores.put(p, s);
        }

        // facets, each counted over the scope and the selections of the other facets
        ArrayNode facets = Catalogue.JSON.createArrayNode();
        List<String> categoryOrder = new ArrayList<>(cat.categories.keySet());
        for (Map.Entry<String, String> f : FACETS.entrySet()) {
            Map<String, Integer> counts = new TreeMap<>(f.getKey().equals("allCategories")
                    ? Comparator.comparingInt(categoryOrder::indexOf)
                    : Comparator.comparingInt((String v) -> BAND_ORDER.indexOf(v)).thenComparing(String.CASE_INSENSITIVE_ORDER));
            for (Product p : scores.keySet())
                if (matches(p, selected, f.getKey())) for (String v : values(p, f.getKey())) counts.merge(v, 1, Integer::sum);
            Set<String> sel = selected.getOrDefault(f.getKey(), Set.of());
            for (Product p : cat.products.values())  // selected values stay visible with count 0
                for (String v : values(p, f.getKey())) if (sel.contains(norm(v))) counts.putIfAbsent(v, 0);
            if (counts.isEmpty()) continue;
            ObjectNode fn = facets.addObject().put("code", f.getKey()).put("title", f.getValue()).put("type", "checkbox");
            ArrayNode vals = fn.putArray("values");
            counts.forEach((v, n) -> vals.addObject().put("value", v).put("label", label(f.getKey(), v)).put("count", n)
                    .put("selected", sel.contains(norm(v))));
        }

        List<Product> hits = new ArrayList<>();
        for (Product p : scores.keySet()) if (matches(p, selected, null)) hits.add(p);
        String sortCode = sort != null && SORTS.containsKey(sort) ? sort : "relevance";
        Comparator<Product> order = switch (sortCode) {
            case "price-asc" -> Comparator.comparing(Product::price);
            case "price-desc" -> Comparator.comparing(Product::price).reversed();
            case "name-asc" -> Comparator.comparing(Product::name, String.CASE_INSENSITIVE_ORDER);
            case "newest" -> Comparator.comparing(Product::added).reversed();
            default -> Comparator.comparingInt((Product p) -> -scores.get(p));
        };
        hits.sort(order.thenComparingInt(Product::order));

        String concept = query.filters().containsKey("concept") ? query.filters().get("concept").iterator().next() : null;
        out.put("query", text.isEmpty() ? null : text).put("heading", heading)
                .put("categoryName", categoryName).put("categoryCode", categoryCode).put("department", department).put("pageName", pageName)
                .put("concept", concept);
        out.put("totalCount", hits.size()).put("page", page).put("pageSize", pageSize)
                .put("totalPages", (hits.size() + pageSize - 1) / pageSize);
        ArrayNode items = out.putArray("products");
        long from = (long) page * pageSize;
        for (long i = from; i < Math.min(hits.size(), from + pageSize); i++) items.add(cat.searchItem(hits.get((int) i)));
        out.set("facets", facets);
        ArrayNode sorts = out.putArray("sorts");
        SORTS.forEach((code, lbl) -> sorts.addObject().put("code", code).put("label", lbl).put("selected", code.equals(sortCode)));
        return out;
    }
}
