package talnonix.com.api.article;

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
 * 文章: each method calls one remote method at HttpContentURL.Article and maps the reply into beans.
 * An IOException is only printed, so callers get the empty default.
 */
public class ArticleNetworkData {

	/**
	 * 文章列表: one page of 20 articles of the column (0: all columns), without their content.
	 */
	@SuppressWarnings("unchecked")
	public List<ActicleDetailDataObject> getArticlesData(int column_id, int page) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("column_id", column_id);
		map.put("rows", 20);
		map.put("page", page);
		Map<String, Object> mapresultStr = invoke(HttpContentURL.Article_MethodName.getArticles, map);
		List<ActicleDetailDataObject> list_mapall = new ArrayList<ActicleDetailDataObject>();
		if (hasKey(mapresultStr, "data") && mapresultStr.get("data") != null) {
			list_mapall = new MapToBeanUtil<ActicleDetailDataObject>().getJSONs(
					(List<Map<String, Object>>) mapresultStr.get("data"), ActicleDetailDataObject.class);
		}
		return list_mapall;
	}

	/**
	 * 文章详情: null when the server has no such article or cannot be reached.
	 */
	@SuppressWarnings("unchecked")
	public ActicleDetailDataObject getArticleViewData(String id) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		Map<String, Object> mapresultStr = invoke(HttpContentURL.Article_MethodName.getArticleView, map);
		if (hasKey(mapresultStr, "data") && mapresultStr.get("data") != null) {
			return new MapToBeanUtil<ActicleDetailDataObject>().getJSON(
					(Map<String, Object>) mapresultStr.get("data"), ActicleDetailDataObject.class);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> invoke(String method, Map<String, Object> map) {
		HproseHttpClient client = new HproseHttpClient();
		client.useService(HttpContentURL.Article);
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
