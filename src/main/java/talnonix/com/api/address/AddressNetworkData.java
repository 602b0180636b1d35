/*
 * Fetches the company and store address lists from the remote service. Both public methods go
 * through getList with their own service URL and method name. getList builds a fresh
 * HproseHttpClient, invokes the method with no arguments and converts the reply's "data" list into
 * AddressObject beans.
 */
package talnonix.com.api.address;

import hprose.client.HproseHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import talnonix.com.common.reflex.MapToBeanUtil;
import talnonix.com.common.util.HttpContentURL;

/**
 * 公司地址与门店地址: each method calls one remote method and maps the reply into beans. An
 * IOException is only printed, so callers get the empty list.
 */
public class AddressNetworkData {

	/**
	 * 公司地址列表
	 */
	public List<AddressObject> getCompanyListData() {
		return getList(HttpContentURL.Company, HttpContentURL.Company_MethodName.getCompanyList);
	}

	/**
	 * 门店地址列表
	 */
	public List<AddressObject> getStoreListData() {
		return getList(HttpContentURL.Store, HttpContentURL.Store_MethodName.getStoreList);
	}

	@SuppressWarnings("unchecked")
	private List<AddressObject> getList(String url, String method) {
		HproseHttpClient client = new HproseHttpClient();
		// Each call builds its own client bound to the given url.
		client.useService(url);
		// This empty list is returned if the call throws IOException or the reply has no non-null
		// "data" entry.
		List<AddressObject> list_mapall = new ArrayList<AddressObject>();
		try {
			Map<String, Object> mapresultStr = (Map<String, Object>) client.invoke(method);
			if (hasKey(mapresultStr, "data") && mapresultStr.get("data") != null) {
				list_mapall = new MapToBeanUtil<AddressObject>().getJSONs(
						(List<Map<String, Object>>) mapresultStr.get("data"), AddressObject.class);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list_mapall;
	}

	/**
	 * Scans the keys one by one, which gives the same answer as containsKey for string keys.
	 * Returns false for a null map.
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
