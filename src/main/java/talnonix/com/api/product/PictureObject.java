/*
 * One image attached to a comment, held as the picture string.
 */
package talnonix.com.api.product;

/**
 * 评论图片
 */
public class PictureObject {
	private String picture;
}
