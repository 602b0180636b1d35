/* Stand-in for the shop's API server: the Order module (a member's orders and their after-sales service). */
package shopstub.api;

import static shopstub.ApiServer.data;
import static shopstub.ApiServer.reply;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OrderApi {

    /** The member's orders of one status (-1: all), newest first, each with its status_name and products. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getOrder(Map<String, Object> args) {
        int uid = number(args.get("uid"));
        if (uid == 0) {
            return reply(0, "Please log in", null);
        }
        int status = args.get("status") == null ? -1 : number(args.get("status"));
        Map<String, Object> names = (Map<String, Object>) data("orders").get("status_name");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> order : orders()) {
            if (order.get("uid").equals(uid) && (status == -1 || order.get("status").equals(status))) {
                Map<String, Object> row = new HashMap<>(order);
                row.put("status_name", names.get(String.valueOf(order.get("status"))));
                list.add(0, row);
            }
        }
        return reply(1, "OK", list);
    }

    /** Removes the member's order "id" once it is cancelled (5) or completed (6). */
    public Map<String, Object> delUserOrder(Map<String, Object> args) {
        Map<String, Object> order = memberOrder(args, "id");
        if (order == null || !(order.get("status").equals(5) || order.get("status").equals(6))) {
            return reply(0, "This order cannot be removed", null);
        }
        orders().remove(order);
        return reply(1, "The order was removed", null);
    }

    /**
     * Asks for after-sales service on the products "orderproduct_id" ("12-15") of the member's received
     * order "order_id": the order goes to status 7 and its products carry the new service number.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> saveApplyService(Map<String, Object> args) {
        Map<String, Object> order = memberOrder(args, "order_id");
        if (order == null || !order.get("status").equals(4)) {
            return reply(0, "Service can only be asked for on a received order", null);
        }
        List<String> ids = Arrays.asList(String.valueOf(args.get("orderproduct_id")).split("-"));
        List<Map<String, Object>> services = (List<Map<String, Object>>) data("orders").get("service");
        String serviceNo = "S" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())
                + String.format(Locale.US, "%04d", services.size() + 1);
        List<Map<String, Object>> products = new ArrayList<>();
        for (Map<String, Object> product : (List<Map<String, Object>>) order.get("product")) {
            if (ids.contains(String.valueOf(product.get("id")))) {
                products.add(product);
            }
        }
        if (products.isEmpty()) {
            return reply(0, "These products are not in the order", null);
        }
        for (Map<String, Object> product : products) {
            product.put("service_no", serviceNo);
        }
        Map<String, Object> service = new HashMap<>();
        service.put("service_no", serviceNo);
        service.put("order_id", order.get("id"));
        service.put("orderproduct_id", args.get("orderproduct_id"));
        service.put("state", "Awaiting review");
        service.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        services.add(service);
        order.put("status", 7);
        return reply(1, "Your request for service " + serviceNo + " was sent", null);
    }

    /** The after-sales requests of the member's order "order_id", only "service_no" when it is given. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> applyListInfo(Map<String, Object> args) {
        Map<String, Object> order = memberOrder(args, "order_id");
        if (order == null) {
            return reply(0, "No such order", null);
        }
        Object serviceNo = args.get("service_no");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> service : (List<Map<String, Object>>) data("orders").get("service")) {
            if (service.get("order_id").equals(order.get("id"))
                    && (serviceNo == null || "".equals(serviceNo) || service.get("service_no").equals(serviceNo))) {
                list.add(service);
            }
        }
        return reply(1, "OK", list);
    }

    /** The order whose id is args' key, when it is the member "uid"'s; else null. */
    static Map<String, Object> memberOrder(Map<String, Object> args, String key) {
        int uid = number(args.get("uid"));
        int id = number(args.get(key));
        for (Map<String, Object> order : orders()) {
            if (uid != 0 && order.get("uid").equals(uid) && order.get("id").equals(id)) {
                return order;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> orders() {
        return (List<Map<String, Object>>) data("orders").get("list");
    }

    /** A number the app sends as a number or as text; 0 when it is neither. */
    private static int number(Object value) {
        try {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
