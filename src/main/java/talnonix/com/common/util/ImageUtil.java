/*
 * Opens an image pager for a list of image URLs and turns relative image paths into absolute
 * server URLs.
 */
package talnonix.com.common.util;

import adrian.util.imagepick.ImagePagerActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class ImageUtil {
	
	/**
	 * mContext must be an Activity or the cast throws; the index is -1 when checkImg, once made
	 * absolute, is not in imgUrls.
	 */
	public void showImagePages(Context mContext,List<String> imgUrls,String checkImg){	
		
		int imgIndex=imgUrls.lastIndexOf(checkImgUrl(checkImg));
		Intent intent = new Intent((Activity) mContext, ImagePagerActivity.class);
		intent.putExtra("image_urls", (String[]) imgUrls.toArray(new String[imgUrls.size()]));
		intent.putExtra("image_index", imgIndex);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);		
	}
	
	public static String checkImgUrl(String urlStr){
		// Anything starting with "http", "https" included, is left as is; any other value has
		// CommonUtil.HttpURL prepended.
		if(!urlStr.startsWith("http")){
			urlStr=CommonUtil.HttpURL+urlStr;
		}
		return urlStr;
	}

}
