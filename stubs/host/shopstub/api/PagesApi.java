/* Stand-in for the shop's API server: the Pages module (the shop's single pages, such as About us). */
package shopstub.api;

import static shopstub.ApiServer.reply;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shopstub.Records;

public class PagesApi {

    /** One page of the single pages in column_id (0: all), without their content. */
    public Map<String, Object> getPages(Map<String, Object> args) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> page : Records.page(Records.of("pages", args), args)) {
            Map<String, Object> copy = new HashMap<>(page);
            copy.remove("content");
            list.add(copy);
        }
        return reply(1, "OK", list);
    }

    /** The single page whose id this is, with its content. */
    public Map<String, Object> getPagesView(Map<String, Object> args) {
        Map<String, Object> page = Records.byId("pages", args);
        return page == null ? reply(0, "No page " + args.get("id"), null) : reply(1, "OK", new HashMap<>(page));
    }
}
