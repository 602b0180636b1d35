/*
 * Fetches one page of links. getLinksListData packs column_id, a page size of 20 and the page
 * number into a map and sends it as the single argument to the links service method. It then maps
 * the reply's non-null "data" list into LinksObject beans.
 */
package talnonix.com.api.links;

import hprose.client.HproseHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import talnonix.com.common.reflex.MapToBeanUtil;
import talnonix.com.common.util.HttpContentURL;

/**
 * 友情链接: calls HttpContentURL.Links and maps the reply into beans. An IOException is only
 * printed, so callers get the empty list.
 */
public class LinksNetworkData {

	/**
	 * 链接列表: one page of 20 links of the column (0: all columns).
	 */
	@SuppressWarnings("unchecked")
	public List<LinksObject> getLinksListData(int column_id, int page) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("column_id", column_id);
		// The page size is fixed at 20 and cannot be passed in.
		map.put("rows", 20);
		map.put("page", page);
		HproseHttpClient client = new HproseHttpClient();
		client.useService(HttpContentURL.Links);
		Object[] arguments = { map };
		// Stays empty if the call fails, the reply is null, or "data" is missing or null.
		List<LinksObject> list_mapall = new ArrayList<LinksObject>();
		try {
			Map<String, Object> mapresultStr = (Map<String, Object>) client.invoke(
					HttpContentURL.Links_MethodName.getLinksList, arguments);
			if (hasKey(mapresultStr, "data") && mapresultStr.get("data") != null) {
				list_mapall = new MapToBeanUtil<LinksObject>().getJSONs(
						(List<Map<String, Object>>) mapresultStr.get("data"), LinksObject.class);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list_mapall;
	}

	/**
	 * Scans the keys one by one. Returns false for a null map.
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
