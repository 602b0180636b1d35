/*
 * Stores footsteps in the SQLite table my_footsteps, keyed by f_id, and creates that table on
 * demand before each insert or query. Each instance opens one connection in its constructor, and
 * getAll, insert and removeFromId close it when they end. So an instance serves one such call, and
 * a later call finds no connection and returns null or false. Queries filter on f_type, which
 * FootstepsManager fills with a class name.
 */
package talnonix.com.content.footsteps;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.List;

import talnonix.com.common.db.DBLogic;
import talnonix.com.common.db.DBToBeanList;

/**
 * Table:足迹表
 * 
 */
public class FootstepsTable {

	public static String TableName = "my_footsteps";// 表名

	public static String fId = "f_id", fType = "f_type", fAddtime = "f_addtime";
	public static String fTitle = "f_title", fSub_title = "f_subtitle",
			fPic = "f_pic";

	public static final String[] columnNames = { fId, fType, fAddtime, fTitle,
			fSub_title, fPic };// 列全称

	private SQLiteDatabase localSQLiteDatabase = null;

	/**
	 * 初始化足迹表使用的数据库
	 * 
	 * @param context
	 */
	public FootstepsTable(Context context) {
		// The field is still null when it is handed to getConnect, and whatever connection that
		// returns becomes this instance's only one.
		DBLogic _DBLogic = new DBLogic(context);
		localSQLiteDatabase = _DBLogic.getConnect(localSQLiteDatabase);
	}

	/**
	 * With the current column names this yields "create table if not exists my_footsteps(f_id TEXT
	 * primary key,f_type TEXT,f_addtime TEXT,f_title TEXT,f_subtitle TEXT,f_pic TEXT)".
	 */
	public static String sql() {
		String str = "create table if not exists " + TableName + "(";
		str += columnNames[0] + " TEXT primary key,";
		str += columnNames[1] + " TEXT,";
		str += columnNames[2] + " TEXT,";
		str += columnNames[3] + " TEXT,";
		str += columnNames[4] + " TEXT,";
		str += columnNames[5] + " TEXT)";
		return str;
	}

	public void existsTable(SQLiteDatabase localSQLiteDatabase) {
		String sql = sql();
		localSQLiteDatabase.execSQL(sql);
	}

	/**
	 * 
	 * @Description 创建索引，须在表字段都建立后使用
	 */
	public void createIndex(SQLiteDatabase localSQLiteDatabase) {
		String sql1 = "create index if not exists " + TableName + "index on "
				+ TableName + "(" + columnNames[0] + ")";
		localSQLiteDatabase.execSQL(sql1);
	}

	public List<FootstepsObj> getAll(String objType) {
		List<FootstepsObj> list = null;
		if (localSQLiteDatabase != null) {
			existsTable(localSQLiteDatabase);
			String sql = "select * from " + TableName + " where " + fType
					+ "=?";

			Cursor localCursor = localSQLiteDatabase.rawQuery(sql,
					new String[] { String.valueOf(objType) });
			DBToBeanList<FootstepsObj> chatDBList = new DBToBeanList<FootstepsObj>();
			list = chatDBList.getBeans(localCursor, FootstepsObj.class);
			localCursor.close();
		}
		close();
		return list;
	}

	/**
	 * 插入足迹对象进数据库
	 * 
	 * @param footstepsObj
	 * @return
	 */
	public boolean insert(FootstepsObj footstepsObj) {
		if (localSQLiteDatabase == null) {
			return false;
		}
		try {
			localSQLiteDatabase.beginTransaction();
			// The table is created inside the transaction, so its creation commits or rolls back
			// together with the insert.
			existsTable(localSQLiteDatabase);
			// A null object commits an empty transaction and still returns true.
			if (footstepsObj != null) {
				ContentValues values = new ContentValues();
				values.put(fId, footstepsObj.getF_id());
				values.put(fType, footstepsObj.getF_type());
				values.put(fAddtime, footstepsObj.getF_addtime());
				values.put(fTitle, footstepsObj.getF_title());
				values.put(fSub_title, footstepsObj.getF_subtitle());
				values.put(fPic, footstepsObj.getF_pic());
				// Because f_id is the primary key, a row with an existing id replaces the old row
				// whatever its type, so revisiting an item refreshes its time.
				localSQLiteDatabase.replaceOrThrow(TableName, null, values);
			}
			localSQLiteDatabase.setTransactionSuccessful();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e("buffer_", e.getMessage());
		} finally {
			// endTransaction commits only if setTransactionSuccessful ran, so an SQLException
			// before that point rolls everything back; the connection is then closed either way.
			localSQLiteDatabase.endTransaction();
			close();
		}
		return false;
	}

	/**
	 * 删除id的内容
	 * 
	 * @param id
	 * @return
	 */
	public boolean removeFromId(String id) {
		if (localSQLiteDatabase == null)
			return false;
		String sql = "";
		try {
			sql = "delete from " + TableName + " where " + fId + "=?";
			// There is no existsTable call here, so on a database without the table the delete
			// throws, which is caught, and false is returned.
			localSQLiteDatabase.execSQL(sql, new Object[] { String.valueOf(id) });
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e("buffer_", e.getMessage());
		} finally {
			close();
		}
		return false;
	}

	/**
	 * 清空表中所有数据
	 * 
	 * @return boolean
	 */
	public boolean clear() {
		if (localSQLiteDatabase == null)
			return false;
		String sql = "delete from " + TableName;
		localSQLiteDatabase.execSQL(sql);
		return true;
	}

	/**
	 * 释放SqlLite数据库连接
	 */
	public void close() {
		if (localSQLiteDatabase != null) {
			this.localSQLiteDatabase.close();
			this.localSQLiteDatabase = null;
		}
	}
}
