/*
 * Article bean filled from both the article list reply and the article detail reply. Every field
 * is a string, and all of them except short_content also have a setter.
 */
package talnonix.com.api.article;

/**
 * 文章详情
 */
public class ActicleDetailDataObject {
	private String id;
	private String title;
	/**
	 * This field has only a getter, so code outside the bean cannot set it.
	 */
	private String short_content;
	private String thumb;
	private String mobile_thumb;
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShort_content() {
		return short_content;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getMobile_thumb() {
		return mobile_thumb;
	}

	public void setMobile_thumb(String mobile_thumb) {
		this.mobile_thumb = mobile_thumb;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
