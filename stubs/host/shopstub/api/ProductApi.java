/* Stand-in for the shop's API server: the Product module (products, categories, brands, comments, bookings). */
package shopstub.api;

import static shopstub.ApiServer.data;
import static shopstub.ApiServer.reply;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ProductApi {

    /**
     * Products filtered by column, category (with its sub-categories), brand, keywords, hot, new
     * and pay type, sorted by the field "sort" names ("order" desc or asc), and paged.
     */
    public Map<String, Object> getProducts(Map<String, Object> args) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> product : list("list")) {
            if (matches(args, "column_id", product) && matches(args, "brand_id", product) && matches(args, "pay_type", product)
                    && (args.get("is_hot") == null || num(args.get("is_hot")) == num(product.get("is_hot")))
                    && (args.get("is_new") == null || num(args.get("is_new")) == num(product.get("is_new")))
                    && (num(args.get("cate_id")) == 0 || inCategory(num(product.get("cate_id")), num(args.get("cate_id"))))
                    && (args.get("keywords") == null || product.get("name").toString().toLowerCase(Locale.ROOT)
                            .contains(args.get("keywords").toString().toLowerCase(Locale.ROOT)))) {
                Map<String, Object> item = new LinkedHashMap<>(product);
                item.keySet().removeAll(List.of("mobile_content", "attrSale", "attrList", "group_attr"));
                item.put("column", List.of(find("column", product.get("column_id"))));
                found.add(item);
            }
        }
        if (args.get("sort") != null && !args.get("sort").toString().isEmpty()) {
            String field = args.get("sort").toString();
            Comparator<Map<String, Object>> by = (a, b) -> {
                String x = String.valueOf(a.get(field)), y = String.valueOf(b.get(field));
                return x.matches("-?[\\d.]+") && y.matches("-?[\\d.]+")
                        ? Double.compare(Double.parseDouble(x), Double.parseDouble(y)) : x.compareTo(y);
            };
            found.sort("desc".equalsIgnoreCase(String.valueOf(args.get("order"))) ? by.reversed() : by);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("count", found.size());
        data.put("list", page(found, args));
        return reply(1, "OK", data);
    }

    /** The categories of a column (0: all) under the parent pid. */
    public Map<String, Object> getProductCategory(Map<String, Object> args) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> category : list("category")) {
            if (matches(args, "column_id", category) && num(category.get("pid")) == num(args.get("pid"))) {
                found.add(category);
            }
        }
        return reply(1, "OK", found);
    }

    public Map<String, Object> getProductBrand(Map<String, Object> args) {
        return reply(1, "OK", list("brand"));
    }

    /** One product whole: attributes, groups, photos and the path of its categories. */
    public Map<String, Object> getProductView(Map<String, Object> args) {
        Map<String, Object> product = find("list", args.get("id"));
        if (product == null) {
            return reply(0, "No such product", null);
        }
        Map<String, Object> view = new LinkedHashMap<>(product);
        List<Map<String, Object>> path = new ArrayList<>();
        for (Map<String, Object> c = find("category", product.get("cate_id")); c != null; c = find("category", c.get("pid"))) {
            path.add(0, c);
        }
        view.put("category", path);
        return reply(1, "OK", view);
    }

    /** A product's comments in the order written, paged, each with its member's name and its pictures. */
    public Map<String, Object> getProductComments(Map<String, Object> args) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> comment : list("comments")) {
            if (num(comment.get("product_id")) == num(args.get("id"))) {
                Map<String, Object> item = new LinkedHashMap<>(comment);
                Map<String, Object> member = member(comment.get("uid"));
                item.put("user_info", Map.of("uid", member.get("uid"), "username", member.get("username")));
                found.add(item);
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("count", found.size());
        data.put("list", page(found, args));
        return reply(1, "OK", data);
    }

    public Map<String, Object> addProductComments(Map<String, Object> args) {
        Map<String, Object> product = find("list", args.get("product_id"));
        String refused = member(args.get("uid")) == null ? "Please log in first" : product == null ? "No such product" : null;
        if (refused != null) {
            return reply(0, refused, null);
        }
        Map<String, Object> comment = record("comments", args, "product_id", "uid", "content", "credit");
        comment.put("picture", new ArrayList<>());
        return reply(1, "Thank you for your comment", null);
    }

    /** Books a product that is out of stock for the member. */
    public Map<String, Object> addProductAppointment(Map<String, Object> args) {
        Map<String, Object> product = find("list", args.get("product_id"));
        String refused = member(args.get("uid")) == null ? "Please log in first" : product == null ? "No such product" : null;
        if (refused != null) {
            return reply(0, refused, null);
        }
        record("appointment", args, "product_id", "uid", "num");
        return reply(1, "Booked: we will tell you when " + product.get("name") + " is back in stock", null);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) data("products").get(name);
    }

    /** The entry of the products data's list whose id this is, or null. */
    static Map<String, Object> find(String name, Object id) {
        for (Map<String, Object> entry : list(name)) {
            if (num(entry.get("id")) == num(id)) {
                return entry;
            }
        }
        return null;
    }

    /** The stored member whose uid this is (as a number or text), or null. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> member(Object uid) {
        for (Map<String, Object> member : (List<Map<String, Object>>) data("members").get("list")) {
            if (member.get("uid").toString().equals(String.valueOf(uid))) {
                return member;
            }
        }
        return null;
    }

    static int num(Object value) {
        return value == null || value.toString().isEmpty() ? 0 : (int) Double.parseDouble(value.toString());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** Adds to a list of the data a new entry with the next id, the time and the given keys of args. */
    static Map<String, Object> record(String name, Map<String, Object> args, String... keys) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("id", list(name).stream().mapToInt(e -> num(e.get("id"))).max().orElse(0) + 1);
        for (String key : keys) {
            entry.put(key, args.get(key));
        }
        entry.put("addtime", now());
        list(name).add(entry);
        return entry;
    }

    /** An absent or 0 filter ("0" for pay_type) lets everything through. */
    private static boolean matches(Map<String, Object> args, String key, Map<String, Object> entry) {
        return num(args.get(key)) == 0 || num(args.get(key)) == num(entry.get(key));
    }

    private static boolean inCategory(int cateId, int wanted) {
        for (Map<String, Object> c = find("category", cateId); c != null; c = find("category", c.get("pid"))) {
            if (num(c.get("id")) == wanted) {
                return true;
            }
        }
        return false;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> all, Map<String, Object> args) {
        int rows = Math.max(1, num(args.get("rows")));
        int from = Math.min(all.size(), (Math.max(1, num(args.get("page"))) - 1) * rows);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows)));
    }
}
