/*
 * One link: its display name and its URL, both read-only.
 */
package talnonix.com.api.links;

/**
 * 友情链接
 */
public class LinksObject {
	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
