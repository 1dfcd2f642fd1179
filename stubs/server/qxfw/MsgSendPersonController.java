// Stand-in server: MsgSendPersonController, the service messages sent to users (data/messages.json; rid = the user's id).
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MsgSendPersonController {

    /** The messages to this user, oldest first; an empty reply when there are none. */
    public static Object getMsgById(Req r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : Store.table("messages")) {
            if (m.get("rid").getAsString().equals(r.str("id"))) {
                mine.add(m);
            }
        }
        mine.sort(Comparator.comparing((JsonObject m) -> m.get("time").getAsString()));
        return mine.isEmpty() ? "" : Store.eo("1", mine);
    }
}
