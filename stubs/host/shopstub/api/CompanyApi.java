/* Stand-in for the shop's API server: the Company module (the addresses of the merchant's companies). */
package shopstub.api;

import static shopstub.ApiServer.reply;

import java.util.Map;

import shopstub.Records;

public class CompanyApi {

    /** The companies: id, name, address and phone. */
    public Map<String, Object> getCompanyList() {
        return reply(1, "OK", Records.of("companies", null));
    }
}
