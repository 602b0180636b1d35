/*
 * First-level navigation entry holding id, name and url. Its second-level entries are
 * Children_Object items in list_Children_Object, which a caller fills through the setter.
 */
package talnonix.com.api.navigation;

import java.util.List;

/**
 * 导航 (first level)
 */
public class NavigationObject {
	private String id;
	private String name;
	private String url;
	/**
	 * Null until setList_Children_Object is called.
	 */
	private List<Children_Object> list_Children_Object;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<Children_Object> getList_Children_Object() {
		return list_Children_Object;
	}

	public void setList_Children_Object(List<Children_Object> list_Children_Object) {
		this.list_Children_Object = list_Children_Object;
	}
}
