package talnonix.com.api.pages;

/**
 * 单页: the list gives id and title, the detail its content too.
 */
public class PagesObject {
	private String id;
	private String title;
	private String content;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
