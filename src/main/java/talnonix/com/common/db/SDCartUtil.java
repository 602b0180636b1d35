/*
 * Tells whether external storage is mounted with read and write access.
 */
package talnonix.com.common.db;

import android.os.Environment;

public class SDCartUtil {

	/**
	 * 是否有SD卡
	 */
	public boolean ExistSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
