package talnonix.com.common.util;

import android.content.Context;
import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TextUtil {

	/**
	 * A null string or one of blanks only counts as empty.
	 */
	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 当前时间，如 2016-01-05 14:30:00
	 */
	public static String getNowData() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	/**
	 * The app's own folder: on the SD card when one is mounted, else in its private files.
	 */
	public static String getAppSDBasePath(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getPath() + "/" + context.getPackageName();
		}
		return context.getFilesDir().getPath();
	}

	/**
	 * The app's cache folder, inside its own folder.
	 */
	public static String getAppSDCachePath(Context context) {
		return getAppSDBasePath(context) + "/cache";
	}
}
