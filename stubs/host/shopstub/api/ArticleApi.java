/* Stand-in for the shop's API server: the Article module (the shop's news and articles). */
package shopstub.api;

import static shopstub.ApiServer.reply;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shopstub.Records;

public class ArticleApi {

    /** One page of the articles in column_id (0: all), without their content. */
    public Map<String, Object> getArticles(Map<String, Object> args) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> article : Records.page(Records.of("articles", args), args)) {
            Map<String, Object> copy = new HashMap<>(article);
            copy.remove("content");
            list.add(copy);
        }
        return reply(1, "OK", list);
    }

    /** The article whose id this is, with its content. */
    public Map<String, Object> getArticleView(Map<String, Object> args) {
        Map<String, Object> article = Records.byId("articles", args);
        return article == null ? reply(0, "No article " + args.get("id"), null) : reply(1, "OK", new HashMap<>(article));
    }
}
