// Stand-in server: MsgSendPersonController, the service messages sent to users (data/messages.json; rid = the user's id, state 2 = read).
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

    /** The messages sent to user `rid`, newest first; with unreadOnly, those not yet read. */
    static List<JsonObject> messages(String rid, boolean unreadOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : Store.table("messages")) {
            if (m.get("rid").getAsString().equals(rid) && !(unreadOnly && m.get("state").getAsInt() == 2)) {
                out.add(m);
            }
        }
        out.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        return out;
    }

    /** Message `wid` of user `rid`, which is then read; e "0" when there is none. */
    public static Object getMsgByRidAndWid(Req r) {
        for (JsonObject m : messages(r.str("rid"), false)) {
            if (m.get("id").getAsString().equals(r.str("wid"))) {
                List<JsonObject> o = new ArrayList<>();
                o.add(m.deepCopy());
                m.addProperty("state", 2);
                return Store.eo("1", o);
            }
        }
        return Store.eo("0", null);
    }

    /** Marks message `id` handled. */
    public static Object upMsgById(Req r) {
        JsonObject m = Store.find("messages", "id", r.str("id"));
        if (m != null) {
            m.addProperty("state", 2);
        }
        return Store.eo(m == null ? "0" : "1", null);
    }

    /** Page `page` of `rows` messages of user `id`, newest first, as a bare array. */
    public static Object findAllMsgForId(Req r) {
        List<JsonObject> all = messages(r.str("id"), false);
        int rows = r.num("rows", 10);
        int from = Math.max(0, (r.num("page", 1) - 1) * rows);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(from + rows, all.size()));
    }
}
