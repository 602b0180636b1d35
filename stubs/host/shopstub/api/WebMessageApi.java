/* Stand-in for the shop's API server: the WebMessage module (messages left for the merchant). */
package shopstub.api;

import static shopstub.ApiServer.data;
import static shopstub.ApiServer.langId;
import static shopstub.ApiServer.reply;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WebMessageApi {

    /** Keeps the message (name, contact, content) with the URL's language; an empty content is refused. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> addMessage(Map<String, Object> args) {
        Object content = args.get("content");
        if (content == null || content.toString().trim().isEmpty()) {
            return reply(0, "Please write your message", null);
        }
        List<Map<String, Object>> messages = (List<Map<String, Object>>) data("messages").get("list");
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", messages.size() + 1);
        message.put("lang_id", langId());
        message.put("name", args.get("name"));
        message.put("contact", args.get("contact"));
        message.put("content", content.toString());
        messages.add(message);
        return reply(1, "Thank you, your message has been received", null);
    }
}
