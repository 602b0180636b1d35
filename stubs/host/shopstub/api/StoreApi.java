/* Stand-in for the shop's API server: the Store module (the addresses of the merchant's stores). */
package shopstub.api;

import static shopstub.ApiServer.reply;

import java.util.Map;

import shopstub.Records;

public class StoreApi {

    /** The stores: id, name, address and phone. */
    public Map<String, Object> getStoreList() {
        return reply(1, "OK", Records.of("stores", null));
    }
}
