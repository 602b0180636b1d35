/*
 * Opens or creates one SQLite file named DBNAME plus ".db", and deletes it again. The constructor
 * writes the static path from CommonUtil.cachePath, so it must run after that path is set, and
 * each new instance overwrites the path that every instance shares. getConnect and deleteDB switch
 * to the device data directory when ExistSDCard returns false, while initDB always uses the cache
 * path.
 */
package talnonix.com.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

import talnonix.com.common.util.CommonUtil;

public class DBLogic {

	private static String path;
	public static final String DBNAME = "yalioaData";

	public DBLogic(Context context) {
		path = CommonUtil.cachePath + ".dat/";
	}

	public SQLiteDatabase initDB(SQLiteDatabase mDB) {
		File file = new File(path + "yalioaData.db");
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		// A handle passed in non-null comes back unchanged, and a failure to open returns null
		// rather than throwing.
		if (mDB == null) {
			try {
				mDB = SQLiteDatabase.openOrCreateDatabase(file, null);
				return mDB;
			} catch (Exception e) {
				return null;
			}
		}
		return mDB;
	}

	public synchronized SQLiteDatabase getConnect(SQLiteDatabase mDB) {
		File sdCartPath = null;
		if (new SDCartUtil().ExistSDCard()) {
			sdCartPath = new File(path + DBNAME + ".db");
		} else {
			sdCartPath = new File(Environment.getDataDirectory() + "/" + DBNAME
					+ ".db");
		}
		if (!sdCartPath.getParentFile().exists()) {
			sdCartPath.getParentFile().mkdirs();
		}
		if (mDB == null) {
			try {
				mDB = SQLiteDatabase.openOrCreateDatabase(sdCartPath, null);
				return mDB;
			} catch (Exception e) {
				return null;
			}
		}
		return mDB;
	}

	public void deleteDB() {
		if (new SDCartUtil().ExistSDCard()) {
			File file = new File(path + "yalioaData.db");
			file.delete();
		} else {
			File file = new File(Environment.getDataDirectory() + "/" + DBNAME + ".db");
			file.delete();
		}

	}
}
