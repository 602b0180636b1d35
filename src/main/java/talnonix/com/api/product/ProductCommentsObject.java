/*
 * One product comment: id, content, credit and addtime as strings, the commenter as a
 * User_info_Object, and attached images as PictureObject items. addtime, the commenter and the
 * pictures have setters only.
 */
package talnonix.com.api.product;

import java.util.List;

/**
 * 商品评论
 */
public class ProductCommentsObject {
	private String id;
	private String content;
	private String credit;
	private String addtime;
	private User_info_Object user_info_Object;
	private List<PictureObject> list_picture;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setUser_info_Object(User_info_Object user_info_Object) {
		this.user_info_Object = user_info_Object;
	}

	public void setList_picture(List<PictureObject> list_picture) {
		this.list_picture = list_picture;
	}
}
