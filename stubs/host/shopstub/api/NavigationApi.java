/* Stand-in for the shop's API server: the Navigation module (the site's menu). */
package shopstub.api;

import static shopstub.ApiServer.data;
import static shopstub.ApiServer.langId;
import static shopstub.ApiServer.reply;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NavigationApi {

    /** The menu of the URL's language; with level 2 each item brings its children. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getNavigation(Map<String, Object> args) {
        boolean children = args.get("level") != null && ((Number) args.get("level")).intValue() >= 2;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : (List<Map<String, Object>>) data("navigation").get("list")) {
            if (item.get("lang_id").equals(langId())) {
                Map<String, Object> copy = new HashMap<>(item);
                if (!children) {
                    copy.remove("children");
                }
                list.add(copy);
            }
        }
        return reply(1, "OK", list);
    }
}
