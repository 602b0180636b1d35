/*
 * Calls the cart service at HttpContentURL.cart. Adding to the cart and buying at once both use
 * invokeStatus, which sends uid, product_id, num and attr as one map and turns the whole reply
 * into a ProductResultStatusObject. getCartsData sends only uid and maps the reply's "data" list
 * into CartListObject beans. Each call makes its own HproseHttpClient. An IOException is printed,
 * and the caller gets the default: an empty list or a status object with unset fields.
 */
package talnonix.com.api.cart;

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
 * 购物车: one method per remote call at HttpContentURL.cart, as ProductNetworkData does.
 */
public class CartNetworkData {

	/**
	 * 加入购物车. attr holds the uids of the chosen values, one of each attrSale group, joined by ",".
	 */
	public ProductResultStatusObject addCartData(String uid, int product_id, int num, String attr){
		// Sends the same argument map as fastBuyData; only the remote method name differs.
		return invokeStatus(HttpContentURL.Cart_MethodName.addCart, uid, product_id, num, attr);
	}

	/**
	 * 立即购买: the server makes an order awaiting payment.
	 */
	public ProductResultStatusObject fastBuyData(String uid, int product_id, int num, String attr){
		return invokeStatus(HttpContentURL.Cart_MethodName.fastBuy, uid, product_id, num, attr);
	}

	/**
	 * 购物车列表
	 */
	public List<CartListObject> getCartsData(String uid){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", uid);
		HproseHttpClient client = new HproseHttpClient();
		client.useService(HttpContentURL.cart);
		// The service takes a single argument: a map of named parameters.
		Object[] arguments={map};
		List<CartListObject> list_mapall = new ArrayList<CartListObject>();
		try {
			@SuppressWarnings("unchecked")
			Map<String, Object> mapresultStr = (Map<String, Object>) client.invoke(HttpContentURL.Cart_MethodName.getCarts, arguments);
			// Only the presence of the key is checked, so a "data" entry whose value is null still
			// goes on to getJSONs.
			if(hasKey(mapresultStr,"data")){
				@SuppressWarnings("unchecked")
				List<Map<String, Object>> dataMap = (List<Map<String, Object>>) mapresultStr.get("data");
				MapToBeanUtil<CartListObject> util =new MapToBeanUtil<CartListObject>();
				list_mapall = util.getJSONs(dataMap, CartListObject.class); //生成购物车列表
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list_mapall;
	}

	private ProductResultStatusObject invokeStatus(String method, String uid, int product_id, int num, String attr){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", uid);
		map.put("product_id", product_id);
		map.put("num", num);
		map.put("attr", attr);
		HproseHttpClient client = new HproseHttpClient();
		client.useService(HttpContentURL.cart);
		Object[] arguments={map};
		// Returned unchanged when the call throws IOException, so callers get a status object with
		// unset fields rather than null.
		ProductResultStatusObject list_mapall = new ProductResultStatusObject();
		try {
			@SuppressWarnings("unchecked")
			Map<String, Object> mapresultStr = (Map<String, Object>) client.invoke(method, arguments);
			MapToBeanUtil<ProductResultStatusObject> util =new MapToBeanUtil<ProductResultStatusObject>();
			// Status and message are read from the top level of the reply, not from a "data"
			// entry.
			list_mapall = util.getJSON(mapresultStr, ProductResultStatusObject.class); //生成信息数据
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list_mapall;
	}

	/**
	 * Compares each key with equals. Returns false for a null map.
	 */
	private Boolean hasKey(Map<String, Object> map ,Object keysName){
		if(map!=null){
			for (Object key : map.keySet()) {
			    if(keysName.equals(key)){
			    	return true;
			    }
			}
		}
		return false;
	}
}
