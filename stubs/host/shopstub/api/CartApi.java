/* Stand-in for the shop's API server: the Cart module (the member's cart and the orders made from it). */
package shopstub.api;

import static shopstub.ApiServer.data;
import static shopstub.ApiServer.reply;
import static shopstub.api.ProductApi.find;
import static shopstub.api.ProductApi.member;
import static shopstub.api.ProductApi.num;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CartApi {

    /** Puts num of a product, with one value of each of its attrSale groups ("attr": their uids), in the member's cart. */
    public Map<String, Object> addCart(Map<String, Object> args) {
        Map<String, Object> product = find("list", args.get("product_id"));
        String refused = refusal(args, product);
        if (refused != null) {
            return reply(0, refused, null);
        }
        String chosen = chosen(product, args.get("attr"));
        for (Map<String, Object> row : carts()) {
            if (num(row.get("uid")) == num(args.get("uid")) && row.get("product_id").equals(product.get("id"))
                    && row.get("attr_val").equals(chosen)) {
                row.put("num", num(row.get("num")) + num(args.get("num")));
                return reply(1, "Added to your cart", null);
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", carts().stream().mapToInt(r -> num(r.get("id"))).max().orElse(0) + 1);
        row.put("uid", num(args.get("uid")));
        row.put("product_id", product.get("id"));
        row.put("name", product.get("name"));
        row.put("thumb", product.get("thumb"));
        row.put("price", product.get("unit_price"));
        row.put("num", num(args.get("num")));
        row.put("attr_val", chosen);
        carts().add(row);
        return reply(1, "Added to your cart", null);
    }

    /** Buys num of a product at once: a new order awaiting payment, and the stock it takes. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> fastBuy(Map<String, Object> args) {
        Map<String, Object> product = find("list", args.get("product_id"));
        String refused = refusal(args, product);
        if (refused != null) {
            return reply(0, refused, null);
        }
        List<Map<String, Object>> orders = (List<Map<String, Object>>) data("orders").get("list");
        int orderId = 0;
        int productRowId = 0;
        for (Map<String, Object> order : orders) {
            orderId = Math.max(orderId, num(order.get("id")));
            for (Map<String, Object> row : (List<Map<String, Object>>) order.get("product")) {
                productRowId = Math.max(productRowId, num(row.get("id")));
            }
        }
        int count = num(args.get("num"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", productRowId + 1);
        row.put("product_id", product.get("id"));
        row.put("name", product.get("name"));
        row.put("price", product.get("unit_price"));
        row.put("num", count);
        row.put("service_no", "");
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", orderId + 1);
        order.put("uid", num(args.get("uid")));
        String now = ProductApi.now();
        order.put("order_no", now.substring(0, 10).replace("-", "") + String.format(Locale.US, "%04d", orderId + 1));
        order.put("shop_name", data("products").get("shop_name"));
        order.put("status", 0);
        order.put("total", String.format(Locale.US, "%.2f", Double.parseDouble(product.get("unit_price").toString()) * count));
        order.put("pay_way", 1);
        order.put("addtime", now);
        order.put("product", new ArrayList<>(List.of(row)));
        orders.add(order);
        product.put("stock", num(product.get("stock")) - count);
        return reply(1, "Order " + order.get("order_no") + " placed: awaiting payment", null);
    }

    /** The member's cart: each row with its name, chosen values, quantity and price. */
    public Map<String, Object> getCarts(Map<String, Object> args) {
        if (member(args.get("uid")) == null) {
            return reply(0, "Please log in first", null);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : carts()) {
            if (num(row.get("uid")) == num(args.get("uid"))) {
                rows.add(row);
            }
        }
        return reply(1, "OK", rows);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> carts() {
        return (List<Map<String, Object>>) data("carts").get("list");
    }

    private static String refusal(Map<String, Object> args, Map<String, Object> product) {
        int count = num(args.get("num"));
        if (member(args.get("uid")) == null) {
            return "Please log in first";
        } else if (product == null) {
            return "No such product";
        } else if (count < 1) {
            return "Please choose a quantity";
        } else if (count > num(product.get("stock"))) {
            return "Only " + product.get("stock") + " of " + product.get("name") + " in stock";
        } else if (chosen(product, args.get("attr")) == null) {
            return "Please choose one of each kind";
        }
        return null;
    }

    /** The chosen values' names, one of each attrSale group of the product, as "Red, 42"; null when a group has none. */
    @SuppressWarnings("unchecked")
    private static String chosen(Map<String, Object> product, Object attr) {
        List<String> uids = List.of(String.valueOf(attr).split(","));
        List<String> names = new ArrayList<>();
        if (product.get("attrSale") instanceof Map) {
            for (Object group : ((Map<String, Object>) product.get("attrSale")).values()) {
                int before = names.size();
                for (Map<String, Object> val : (List<Map<String, Object>>) ((Map<String, Object>) group).get("vals")) {
                    if (names.size() == before && uids.contains(val.get("uid").toString())) {
                        names.add(val.get("attr_val").toString());
                    }
                }
                if (names.size() == before) {
                    return null;
                }
            }
        }
        return String.join(", ", names);
    }

    /** Cancels the member's unpaid order "id": it stays in the list as cancelled (5). */
    public Map<String, Object> cancelOrder(Map<String, Object> args) {
        Map<String, Object> order = OrderApi.memberOrder(args, "id");
        if (order == null || !order.get("status").equals(0)) {
            return reply(0, "This order cannot be cancelled", null);
        }
        order.put("status", 5);
        return reply(1, "The order was cancelled", null);
    }
}
