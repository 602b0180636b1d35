/* Stand-in for the shop's API server: the Links module (the shop's friendly links). */
package shopstub.api;

import static shopstub.ApiServer.reply;

import java.util.Map;

import shopstub.Records;

public class LinksApi {

    /** One page of the links in column_id (0: all): id, name and url. */
    public Map<String, Object> getLinksList(Map<String, Object> args) {
        return reply(1, "OK", Records.page(Records.of("links", args), args));
    }
}
