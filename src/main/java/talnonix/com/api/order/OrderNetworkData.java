package talnonix.com.api.order;

import hprose.client.HproseHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import talnonix.com.api.product.ProductResultStatusObject;
import talnonix.com.common.reflex.MapToBeanUtil;
import talnonix.com.common.util.HttpContentURL;

/**
 * 订单: the member's orders and their after-sales service. Each method calls one remote method; an
 * IOException is only printed, and callers get the empty default.
 */
public class OrderNetworkData {

	/**
	 * 订单列表: the member's orders of one status, -1 for all, each with its products.
	 */
	@SuppressWarnings("unchecked")
	public List<OrderListStoreObject> getOrderData(String uid, int status) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", uid);
		map.put("status", status);
		Map<String, Object> mapresultStr = invoke(HttpContentURL.Order, HttpContentURL.Order_MethodName.getOrder, map);
		List<OrderListStoreObject> list_order = new ArrayList<OrderListStoreObject>();
		if (hasKey(mapresultStr, "data") && mapresultStr.get("data") instanceof List) {
			List<Map<String, Object>> list_map = (List<Map<String, Object>>) mapresultStr.get("data");
			list_order = new MapToBeanUtil<OrderListStoreObject>().getJSONs(list_map, OrderListStoreObject.class);
			// Products are attached by index, one list per order (empty when the order has none).
			for (int i = 0; i < list_map.size(); i++) {
				List<Map<String, Object>> products = (List<Map<String, Object>>) list_map.get(i).get("product");
				list_order.get(i).setList_OrderListStoreProduct(new MapToBeanUtil<OrderListStoreProductObject>()
						.getJSONs(products, OrderListStoreProductObject.class));
			}
		}
		return list_order;
	}

	/**
	 * 删除订单
	 */
	public ProductResultStatusObject delUserOrder(String uid, int id) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", uid);
		map.put("id", id);
		return result(invoke(HttpContentURL.Order, HttpContentURL.Order_MethodName.delUserOrder, map));
	}

	/**
	 * 取消订单
	 */
	public ProductResultStatusObject cancelOrder(String uid, int id) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", uid);
		map.put("id", id);
		return result(invoke(HttpContentURL.cart, HttpContentURL.Cart_MethodName.cancelOrder, map));
	}

	/**
	 * 申请售后: orderproduct_id joins the products' ids with "-".
	 */
	public ProductResultStatusObject saveApplyService(String uid, String order_id, String orderproduct_id) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", uid);
		map.put("order_id", order_id);
		map.put("orderproduct_id", orderproduct_id);
		return result(invoke(HttpContentURL.Order, HttpContentURL.Order_MethodName.saveApplyService, map));
	}

	/**
	 * 售后详情: the order's service requests (service_no, state...), empty when there are none.
	 */
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> applyListInfo(String uid, String order_id, String service_no) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", uid);
		map.put("order_id", order_id);
		map.put("service_no", service_no);
		Map<String, Object> mapresultStr = invoke(HttpContentURL.Order, HttpContentURL.Order_MethodName.applyListInfo, map);
		if (hasKey(mapresultStr, "data") && mapresultStr.get("data") instanceof List) {
			return (List<Map<String, Object>>) mapresultStr.get("data");
		}
		return new ArrayList<Map<String, Object>>();
	}

	/**
	 * The whole reply as status and msg; an empty result when the server cannot be reached.
	 */
	private ProductResultStatusObject result(Map<String, Object> mapresultStr) {
		return new MapToBeanUtil<ProductResultStatusObject>().getJSON(mapresultStr, ProductResultStatusObject.class);
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> invoke(String url, String method, Map<String, Object> map) {
		HproseHttpClient client = new HproseHttpClient();
		client.useService(url);
		Object[] arguments = { map };
		try {
			return (Map<String, Object>) client.invoke(method, arguments);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private Boolean hasKey(Map<String, Object> map, String keysName) {
		return map != null && map.containsKey(keysName);
	}
}
