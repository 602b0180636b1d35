/*
 * One album image of a product, held as the photo string.
 */
package talnonix.com.api.product;

/**
 * 商品相册图片
 */
public class PhotoObject {
	private String photo;
}
