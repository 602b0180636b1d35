/* Stand-in for the shop's API server: the Login module (a member's name and password). */
package shopstub.api;

import static shopstub.ApiServer.data;
import static shopstub.ApiServer.reply;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginApi {

    /** The member whose name and password these are: uid, username, signs and is_phone. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> login(Map<String, Object> args) {
        Object username = args.get("username");
        Object password = args.get("password");
        if (username == null || username.toString().isEmpty() || password == null || password.toString().isEmpty()) {
            return reply(0, "Please enter your user name and password", null);
        }
        for (Map<String, Object> member : (List<Map<String, Object>>) data("members").get("list")) {
            if (member.get("username").equals(username) && member.get("password").equals(password)) {
                Map<String, Object> user = new HashMap<>(member);
                user.remove("password");
                return reply(1, "Welcome back, " + username, user);
            }
        }
        return reply(0, "Wrong user name or password", null);
    }
}
