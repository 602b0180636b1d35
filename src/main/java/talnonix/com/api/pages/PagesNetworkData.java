package talnonix.com.api.pages;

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
 * 单页: each method calls one remote method at HttpContentURL.Pages and maps the reply into beans.
 * An IOException is only printed, so callers get the empty default.
 */
public class PagesNetworkData {

	/**
	 * 单页列表: one page of 20 single pages of the column (0: all columns), without their content.
	 */
	@SuppressWarnings("unchecked")
	public List<PagesObject> getPagesData(int column_id, int page) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("column_id", column_id);
		map.put("rows", 20);
		map.put("page", page);
		Map<String, Object> mapresultStr = invoke(HttpContentURL.Pages_MethodName.getPages, map);
		List<PagesObject> list_mapall = new ArrayList<PagesObject>();
		if (hasKey(mapresultStr, "data") && mapresultStr.get("data") != null) {
			list_mapall = new MapToBeanUtil<PagesObject>().getJSONs(
					(List<Map<String, Object>>) mapresultStr.get("data"), PagesObject.class);
		}
		return list_mapall;
	}

	/**
	 * 单页详情: null when the server has no such page or cannot be reached.
	 */
	@SuppressWarnings("unchecked")
	public PagesObject getPagesViewData(String id) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		Map<String, Object> mapresultStr = invoke(HttpContentURL.Pages_MethodName.getPagesView, map);
		if (hasKey(mapresultStr, "data") && mapresultStr.get("data") != null) {
			return new MapToBeanUtil<PagesObject>().getJSON(
					(Map<String, Object>) mapresultStr.get("data"), PagesObject.class);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> invoke(String method, Map<String, Object> map) {
		HproseHttpClient client = new HproseHttpClient();
		client.useService(HttpContentURL.Pages);
		Object[] arguments = { map };
		try {
			return (Map<String, Object>) client.invoke(method, arguments);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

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
