/*
 * Stores and fetches text content keyed by URL through BufferTable, building a new table object
 * for each call because every table method closes its connection when it finishes.
 */
package talnonix.com.controller.react.data;

import android.content.Context;

import java.util.List;

public class BufferModel {
    private Context mContext;

    public BufferModel(Context context) {
        this.mContext = context;
    }

    public boolean updateObj(BufferObject obj) {
        BufferTable info = new BufferTable(mContext);
        return info.insert(obj);
    }

    public boolean clear() {
        BufferTable info = new BufferTable(mContext);
        return info.clear();
    }

    public BufferObject getResult(String url) {
        BufferTable info = new BufferTable(mContext);
        List<BufferObject> ret = info.get(url);
        if (ret != null && ret.size() > 0) {
            // url is the table's primary key, so at most one row comes back; the last row is
            // returned, or null when nothing matches.
            return ret.get(ret.size() - 1);
        } else
            return null;

    }

    public boolean removeObj(String url) {
        BufferTable info = new BufferTable(mContext);
        return info.removeFromKey(url);
    }

    public boolean insertObj(String data, String url) {
        BufferObject obj = new BufferObject();
        obj.setContent(data);
        obj.setUrl(url);
        // The add time is stored as the epoch millisecond count written as text.
        obj.setAddtime(System.currentTimeMillis() + "");
        return updateObj(obj);
    }
}
