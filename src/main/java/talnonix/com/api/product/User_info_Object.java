/*
 * Holds a commenting member's uid and username; only the uid can be read.
 */
package talnonix.com.api.product;

/**
 * 评论会员
 */
public class User_info_Object {
	private String uid;
	private String username;

	public String getUid() {
		return uid;
	}
}
