/*
 * Second-level navigation entry listed under a NavigationObject. id, name and url are strings;
 * name has a getter only.
 */
package talnonix.com.api.navigation;

/**
 * 导航 (second level)
 */
public class Children_Object {
	private String id;
	private String name;
	private String url;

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
}
