/* Stand-in for the shop's API server: the Web module (the merchant's configuration). */
package shopstub.api;

import static shopstub.ApiServer.data;
import static shopstub.ApiServer.langId;
import static shopstub.ApiServer.reply;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebApi {

    /** The settings in the language of the URL's lang_id, with the list of languages. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getWebSet() {
        List<Map<String, Object>> languages = (List<Map<String, Object>>) data("web").get("language");
        for (Map<String, Object> language : languages) {
            if (language.get("id").equals(langId())) {
                Map<String, Object> set = new HashMap<>((Map<String, Object>) data("web").get("settings"));
                set.put("lang_id", String.valueOf(langId()));
                set.put("language", languages);
                return reply(1, "OK", set);
            }
        }
        return reply(0, "Unknown language " + langId(), null);
    }
}
