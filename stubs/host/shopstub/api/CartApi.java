/* Stand-in for the shop's API server: the Cart module (the member's cart and the orders made from it). */
package shopstub.api;

import static shopstub.ApiServer.reply;

import java.util.Map;

public class CartApi {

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
