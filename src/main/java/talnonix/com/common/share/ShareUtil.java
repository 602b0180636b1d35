/*
 * Shares a title, text or an image, first through the share class that YLLibController supplies
 * and otherwise through a system ACTION_SEND intent. When no icon path is given, the bundled raw
 * icon is copied into the cache and that copy's path is used. The intent route sends plain text
 * or, with isImg, a file URI through a chooser.
 */
package talnonix.com.common.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import talnonix.com.common.util.CommonUtil;
import talnonix.com.controller.libController.YLLibController;
import talnonix.com.ylalipay.R;

public class ShareUtil {

    public void shareData(Context mContext,String mTitle,String mTitleUrl, String iconPath, String mComment,String mContent,String mSite,String mURL, boolean isImg) {

        // A null share class, or a false result from the library's shareData, sends the share
        // through the system intent instead.
        Class shareClass = new YLLibController().getShareClass();
        if (TextUtils.isEmpty(iconPath))
            iconPath = getIconFilePath(mContext);

        if (shareClass == null)
        {
            shareIntent(mContext, mTitle, mContent, iconPath, isImg);
        }
        else
        {
            boolean isDone = new YLLibController().shareData(mContext, mTitle, mTitleUrl, iconPath, mComment, mContent, mSite, mURL);
            if (!isDone)
                shareIntent(mContext, mTitle, mContent, iconPath, isImg);
        }

    }

    /**
     * mIntentPath becomes the icon path, mContent serves as both comment and content, mTitle
     * doubles as the site, and mTitleURL serves as both the title URL and the URL.
     */
    public void shareData(Context mContext, String mTitle, String mIntentPath, String mContent, String mTitleURL, boolean isImg) {

        shareData(mContext, mTitle, mTitleURL, mIntentPath, mContent, mContent, mTitle, mTitleURL, isImg);
    }

    /**
     * With isImg the file at mIntentPath is shared and the title and content are dropped;
     * otherwise only title and content are sent.
     */
    public void shareIntent(Context mContext, String mTitle, String mContent, String mIntentPath, boolean isImg) {
        if (isImg) {
            shareImg(mContext, mIntentPath);
        } else {
            shareText(mContext, mTitle, mContent);
        }
    }

    public void shareText(Context mContext, String mTitle, String mContent) {
        Intent intent = new Intent(Intent.ACTION_SEND); // "android.intent.action.SEND"
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        intent.putExtra(Intent.EXTRA_TEXT, mContent);
        intent.putExtra("sms_body", mContent); // For Messaging
        // Needed when mContext is not an activity, because starting an activity from another kind
        // of context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void shareImg(Context mContext, String mIntentPath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        File f = new File(mIntentPath);
        Uri u = Uri.fromFile(f);
        shareIntent.putExtra(Intent.EXTRA_STREAM, u);
        Intent chooser = Intent.createChooser(shareIntent, mContext.getString(R.string.app_name));
        // mContext may be the React application context, as for shareText.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(chooser);
    }

    /**
     * 得到图标
     */
    private String getIconFilePath(Context mContext) {
        // Copies the raw icon to a fixed cache path on every call, overwriting the earlier copy,
        // and returns that path even when the copy failed.
        InputStream finput = mContext.getResources().openRawResource(com.yundu.yundushanghui.R.raw.icon_512);
        String filePath = CommonUtil.cachePath + "/share/icon_520.png";

        try {
            File sdFile = new File(filePath);
            if (!sdFile.getParentFile().exists()) {
                sdFile.getParentFile().mkdirs();
            }
            FileOutputStream foutput = new FileOutputStream(sdFile);

            BufferedOutputStream bos = new BufferedOutputStream(foutput);
            try {
                int b;
                // Both loops copy one byte per read: the first runs while at least 1024 bytes are
                // reported available, and the second drains the rest to the end of the stream.
                while (finput.available() >= 1024) {
                    b = finput.read();
                    bos.write(b);
                }
                while ((b = finput.read()) != -1) {
                    bos.write(b);
                }
            } finally {
                bos.close();
                foutput.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                finput.close();
            } catch (IOException e) {
            }
        }

        return filePath;
    }
}
