/*
 * Makes two blocking Hprose HTTP calls and turns their map replies into beans with MapToBeanUtil.
 * getNavigationData converts the reply's "data" list and then attaches each item's "children"
 * list. getWebSetData converts the "data" map, copies msg and status from the reply's top level,
 * and adds the language list and app template. hasKey decides which parts are read, so absent keys
 * leave defaults in place.
 */
package talnonix.com.api.navigation;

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
 * 获取导航信息
 * 
 * @class NavigationNetworkData
 */
public class NavigationNetworkData {

	/**
	 * 获取导航信息接口
	 * @return List<NavigationObject>
	 */
	public List<NavigationObject> getNavigationData() {

		// tem_id is sent as an explicit null and level as 2; the whole map is the single argument
		// to getNavigation.
		Map<String, Object> map = new HashMap<>();
		map.put("tem_id", null);
		map.put("level", 2);
		HproseHttpClient client = new HproseHttpClient();
		client.useService(HttpContentURL.Navigation);
		Object[] arguments = { map };
		// Returned unchanged when the reply has no "data" key or the call throws IOException.
		List<NavigationObject> list_mapall = new ArrayList<NavigationObject>();
		try {
			Map<String, Object> mapresultStr = (Map<String, Object>) client
					.invoke("getNavigation", arguments);

			if (hasKey(mapresultStr, "data")) {
				List<Map<String, Object>> dataMap = (List<Map<String, Object>>) mapresultStr.get("data");
				list_mapall = new MapToBeanUtil<NavigationObject>().getJSONs(
						dataMap, NavigationObject.class);
				// Children are attached by position i. The pairing relies on list_mapall having
				// the same order and length as dataMap.
				for (int i = 0; i < dataMap.size(); i++) {
					Map<String, Object> children_map = dataMap.get(i);
					if (hasKey(children_map, "children")) {
						List<Map<String, Object>> childrenMap = (List<Map<String, Object>>) children_map.get("children");
						List<Children_Object> list_Children_Object = new MapToBeanUtil<Children_Object>().getJSONs(
										childrenMap, Children_Object.class);
						list_mapall.get(i).setList_Children_Object(
								list_Children_Object);

					}

				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return list_mapall;

	}

	/**
	 * 获取商家信息接口
	 * @param lang_id
	 * @return WebSetObject
	 */
	public WebSetObject getWebSetData(String lang_id) {

		// The lang_id is appended directly to the Web base address with no separator.
		HproseHttpClient client = new HproseHttpClient();
		client.useService(HttpContentURL.Web + lang_id);
		// Returned unchanged when the reply has no "data" key; null when the call fails.
		WebSetObject mapall = new WebSetObject();
		try {
			Map<String, Object> mapresultStr = (Map<String, Object>) client
					.invoke("getWebSet");
			if (hasKey(mapresultStr, "data")) {
				Map<String, Object> dataMap = (Map<String, Object>) mapresultStr.get("data");
				mapall = (WebSetObject) new MapToBeanUtil<WebSetObject>()
						.getJSON(dataMap, WebSetObject.class);
				// msg and status come from the top level of the reply, not from the data map.
				mapall.setMsg((String) mapresultStr.get("msg"));
				mapall.setStatus((Integer) mapresultStr.get("status"));
				if (hasKey(dataMap, "language")) {
					List<Map<String, Object>> list_languagedata = (List<Map<String, Object>>) dataMap
							.get("language");

					List<Language_Object> list_language = new MapToBeanUtil<Language_Object>()
							.getJSONs(list_languagedata, Language_Object.class);
					mapall.setList_language(list_language);

				}
				if(hasKey(dataMap, "app_tem")){
					Map<String, Object> map_app_tem = (Map<String, Object>) dataMap.get("app_tem");
					App_Tem_Object app_tem = (App_Tem_Object) new MapToBeanUtil<App_Tem_Object>()
							.getJSON(map_app_tem, App_Tem_Object.class);
					mapall.setApp_tem_obj(app_tem);
				}
				
			}

		} catch (IOException e) {
			e.printStackTrace();
			mapall = null;
		}

		return mapall;

	}
	/**
	 * Returns false for a null map; otherwise it scans the keys and compares each with equals, so
	 * keysName must be non-null.
	 */
	private Boolean hasKey(Map<String, Object> map, String keysName) {
		if (map != null) {
			for (Iterator iterator = map.keySet().iterator(); iterator
					.hasNext();) {
				String key = (String) iterator.next();
				if (keysName.equals(key))
					return true;
			}
		}

		return false;
	}

}
