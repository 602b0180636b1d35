/*
 * Submits a visitor message. addMessageData sends name, contact and content as one map argument to
 * the message service, then copies status and msg from the reply into a ProductResultStatusObject.
 */
package talnonix.com.api.message;

import hprose.client.HproseHttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import talnonix.com.api.product.ProductResultStatusObject;
import talnonix.com.common.util.HttpContentURL;

/**
 * 留言
 */
public class WebMessageNetworkData {

	/**
	 * 提交留言: the server's status and msg; null when the server cannot be reached.
	 */
	@SuppressWarnings("unchecked")
	public ProductResultStatusObject addMessageData(String name, String contact, String content) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", name);
		map.put("contact", contact);
		map.put("content", content);
		HproseHttpClient client = new HproseHttpClient();
		client.useService(HttpContentURL.WebMessage);
		Object[] arguments = { map };
		try {
			Map<String, Object> mapresultStr = (Map<String, Object>) client.invoke(
					HttpContentURL.WebMessage_MethodName.addMessage, arguments);
			// The result is built by hand from the two reply keys instead of going through
			// MapToBeanUtil.
			ProductResultStatusObject result = new ProductResultStatusObject();
			result.setStatus((Integer) mapresultStr.get("status"));
			result.setMsg((String) mapresultStr.get("msg"));
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			// Callers must check for null here, whereas CartNetworkData returns a status object
			// with unset fields on the same failure.
			return null;
		}
	}
}
