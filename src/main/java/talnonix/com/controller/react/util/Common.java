/*
 * Shares content with an image: a worker thread finds the image in Fresco's disk cache or
 * downloads it there, then the result step calls ShareUtil with the local file path and reports to
 * a ShareBack.
 */
package talnonix.com.controller.react.util;

import android.content.Context;
import android.text.TextUtils;

import talnonix.com.common.share.ShareUtil;

public class Common {

    /**
     * The varargs order at the end fixes the indexes read below: 0 context, 1 image URL, 2 title,
     * 3 content, 4 share URL, 5 isImg, 6 callback; sendResult runs on the calling thread, which
     * needs a Looper.
     */
    public static void share(Context mContext,String urlStr,String title,String content,String shareUrl,boolean isImg, final ShareBack shareBack){
        new TheadHelper().runCode(new TheadHelper.ResultBack(){
            @Override
            public Object theadRun(Object... objects) {
                String urlStr = objects[1].toString();
                Context mContext = (Context) objects[0];
                String imgPath = ReactImageHelper.getCachePath(urlStr);
                if (TextUtils.isEmpty(imgPath)) {//没有找到图片则缓存
                    new ReactImageHelper().downImage(urlStr, mContext);
                    imgPath = ReactImageHelper.getCachePath(urlStr);
                }
                return imgPath;
            }

            @Override
            public void sendResult(Object result, Object[] objects) {
                ShareBack shareBack =(ShareBack) objects[6];
            if(result!=null) {
                // The result is the cached file path, passed as the image argument; a null path,
                // left when even the download cached nothing, reports onFail.
                new ShareUtil().shareData((Context)objects[0],objects[2].toString(),result.toString(),objects[3].toString(),objects[4].toString(),(boolean)objects[5]);
                shareBack.onSuccess();
            }else {
                shareBack.onFail();
            }
            }
        },mContext,urlStr,title,content,shareUrl,isImg,shareBack);
    }


    public interface ShareBack{
        void onSuccess();
        void onFail();
    }
}
