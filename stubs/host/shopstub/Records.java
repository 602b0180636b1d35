/* Stand-in for the shop's API server: the lists of its content data files, by language, column and page, and by id. */
package shopstub;

import static shopstub.ApiServer.data;
import static shopstub.ApiServer.langId;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Records {
    private Records() {
    }

    /** The records of stubs/data/<name>.json in the URL's language and in args' column_id (none or 0: all). */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> of(String name, Map<String, Object> args) {
        Object column = args == null ? null : args.get("column_id");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> record : (List<Map<String, Object>>) data(name).get("list")) {
            if (record.get("lang_id").equals(langId())
                    && (column == null || "0".equals(column.toString()) || column.toString().equals(String.valueOf(record.get("column_id"))))) {
                list.add(record);
            }
        }
        return list;
    }

    /** Page args' page (from 1) of args' rows records (10 when not sent). */
    public static List<Map<String, Object>> page(List<Map<String, Object>> list, Map<String, Object> args) {
        int rows = args.get("rows") == null ? 10 : ((Number) args.get("rows")).intValue();
        int page = args.get("page") == null ? 1 : ((Number) args.get("page")).intValue();
        int from = Math.min(list.size(), Math.max(0, (page - 1) * rows));
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + rows)));
    }

    /** The record of the URL's language whose id is args' id, or null. */
    public static Map<String, Object> byId(String name, Map<String, Object> args) {
        for (Map<String, Object> record : of(name, null)) {
            if (String.valueOf(record.get("id")).equals(String.valueOf(args.get("id")))) {
                return record;
            }
        }
        return null;
    }
}
