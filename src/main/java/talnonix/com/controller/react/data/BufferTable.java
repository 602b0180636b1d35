/*
 * Keeps a URL-keyed cache in one SQLite table whose text columns are url (the primary key),
 * addtime and content. The constructor takes a connection from DBLogic. get, insert, removeFromKey
 * and clear each close that connection and null the field when done, so an instance serves one
 * operation and a later call on it returns null or false. get and insert create the table on
 * demand before using it.
 */
package talnonix.com.controller.react.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.List;

import talnonix.com.common.db.BeanInsertToDBUtil;
import talnonix.com.common.db.DBLogic;
import talnonix.com.common.db.DBToBeanList;

public class BufferTable {
    public static String TableName = "yali_2015_12_db";
    public static String url = "url";
    public static String addtime = "addtime";
    public static String content = "content";
    /**
     * Order matters: sql() reads these names by index, and insert hands the array to the helper
     * that builds a positional values(...) statement.
     */
    public static final String[] columnNames = {url, addtime, content};
    private SQLiteDatabase localSQLiteDatabase = null;

    public BufferTable(Context context) {
        this.localSQLiteDatabase = new DBLogic(context).getConnect(this.localSQLiteDatabase);
    }

    public static String sql() {
        String str = "create table if not exists " + TableName + "(";
        // With url as primary key, a replace into for a URL already stored overwrites that row
        // instead of adding a second one.
        str = str + columnNames[0] + " TEXT primary key,";
        str = str + columnNames[1] + " TEXT,";
        str = str + columnNames[2] + " TEXT)";
        return str;
    }


    public void existsTable(SQLiteDatabase database) {
        database.execSQL(sql());
    }

    public void createIndex(SQLiteDatabase database) {
        String str = "create index if not exists " + TableName + "index on " + TableName + "(" + columnNames[0] + ")";
        database.execSQL(str);
    }

    public List<BufferObject> get(String url) {
        List list = null;
        if (this.localSQLiteDatabase == null)
            return list;
        // Creating the table first lets a lookup on a fresh database return an empty result rather
        // than fail.
        existsTable(this.localSQLiteDatabase);
        String str = "select * from " + TableName + " where " + columnNames[0] + "=?";
        // String.valueOf turns a null url into the text "null", which is then bound as the
        // parameter.
        Cursor localCursor = this.localSQLiteDatabase.rawQuery(str, new String[]{String.valueOf(url)});
        DBToBeanList dbToBeanList = new DBToBeanList();
        list = (List<BufferObject>) dbToBeanList.getBeans(localCursor, BufferObject.class);
        localCursor.close();
        close();
        return list;
    }

    public boolean insert(BufferObject buffer) {
        String str = null;
        if (this.localSQLiteDatabase != null) try {
            // Table creation and the replace share one transaction; endTransaction in finally
            // commits only if setTransactionSuccessful was reached, otherwise it rolls back.
            this.localSQLiteDatabase.beginTransaction();
            existsTable(this.localSQLiteDatabase);
            BeanInsertToDBUtil<BufferObject> insertUtil = new BeanInsertToDBUtil<>();
            insertUtil.setColumn(columnNames);
            String sqlhead = "replace into " + TableName + " values('";
            insertUtil.setSql(sqlhead);
            str = insertUtil.inserToDB(buffer);
            if (str != null) this.localSQLiteDatabase.execSQL(str);
            this.localSQLiteDatabase.setTransactionSuccessful();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("buffer_", e.getMessage());
        } finally {

            this.localSQLiteDatabase.endTransaction();
            close();
        }
        return false;
    }

    public boolean removeFromKey(String key) {
        String str = null;
        if (this.localSQLiteDatabase != null) try {
            // Unlike get and insert, this does not create the table, so on a database without it
            // the SQLException is logged and false is returned.
            str = "delete from " + TableName + " where " + url + "=?";
            this.localSQLiteDatabase.execSQL(str, new Object[]{String.valueOf(key)});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("buffer_", e.getMessage());
        }
        finally {
            close();
        }
        return false;

    }

    public boolean clear() {
        String str = null;
        if (this.localSQLiteDatabase != null) {
            // Removes every row but keeps the table and its index.
            str = "delete from " + TableName;
            this.localSQLiteDatabase.execSQL(str);
            close();
            return true;
        }
        return false;
    }

    public void close() {
        if (this.localSQLiteDatabase != null) {
            // Nulling the field lets close run twice harmlessly and sends later calls down their
            // null-connection branch.
            this.localSQLiteDatabase.close();
            this.localSQLiteDatabase = null;
        }
    }


}
