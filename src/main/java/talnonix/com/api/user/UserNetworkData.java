/*
 * Sends the login request over Hprose and turns the reply map into a UserDataObject. The
 * credentials go as a single map argument. The reply's data map fills the member fields through
 * MapToBeanUtil, and msg and status are read from the reply's top level.
 */
package talnonix.com.api.user;

import hprose.client.HproseHttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import talnonix.com.common.reflex.MapToBeanUtil;
import talnonix.com.common.util.HttpContentURL;

/**
 * 会员登录
 * 
 * @class UserNetworkData
 */
public class UserNetworkData {

	/**
	 * 登录接口. Null when the server cannot be reached.
	 */
	@SuppressWarnings("unchecked")
	public UserDataObject getLoginData(String username, String password) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("username", username);
		map.put("password", password);
		HproseHttpClient client = new HproseHttpClient();
		client.useService(HttpContentURL.Login);
		Object[] arguments = { map };
		try {
			Map<String, Object> mapresultStr = (Map<String, Object>) client.invoke(
					HttpContentURL.Login_MethodName.login, arguments);
			UserDataObject user = new UserDataObject();
			// Without a data key the bean stays empty apart from msg and status.
			if (hasKey(mapresultStr, "data")) {
				user = new MapToBeanUtil<UserDataObject>().getJSON(
						(Map<String, Object>) mapresultStr.get("data"), UserDataObject.class);
			}
			user.setMsg((String) mapresultStr.get("msg"));
			// status must be an Integer in the reply; only IOException becomes a null result, and
			// other failures of the call reach the caller.
			user.setStatus((Integer) mapresultStr.get("status"));
			return user;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A linear scan of the keys; a null map counts as having none.
	 */
	private Boolean hasKey(Map<String, Object> map, String keysName) {
		if (map != null) {
			for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext();) {
				if (keysName.equals(iterator.next()))
					return true;
			}
		}
		return false;
	}
}
