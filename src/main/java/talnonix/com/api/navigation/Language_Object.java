/*
 * One language choice in WebSetObject's language list. id and name are strings, and name is
 * read-only.
 */
package talnonix.com.api.navigation;

/**
 * 语言
 */
public class Language_Object {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}
}
