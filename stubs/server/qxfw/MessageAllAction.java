// Stand-in server: messageAllAction, what each user has not read yet.
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MessageAllAction {

    /**
     * {"e":"1","o":{"newMsg":{"e","o":[{"id","info","rid","type"}]},"oldMsg":{"e","o":[messages]}}}: newMsg the
     * unread items by type (1 warnings), oldMsg the unread service messages of `userid`.
     */
    public static Object getNewMsgInfo(Req r) {
        String userid = r.str("userid");
        List<JsonObject> newMsg = new ArrayList<>();
        for (JsonObject w : YuJingQxController.warnings(userid)) {
            if ("0".equals(w.get("isLook").getAsString())) {
                JsonObject m = new JsonObject();
                m.add("id", w.get("q_id"));
                m.add("info", w.get("title"));
                m.addProperty("rid", userid);
                m.addProperty("type", "1");
                newMsg.add(m);
            }
        }
        JsonObject o = new JsonObject();
        o.add("newMsg", StubServer.GSON.toJsonTree(Store.eo("1", newMsg)));
        o.add("oldMsg", StubServer.GSON.toJsonTree(Store.eo("1", MsgSendPersonController.messages(userid, true))));
        return Store.eo("1", o);
    }
}
