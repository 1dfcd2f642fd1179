// Stand-in server: messageAllAction, the pest reports (type 3), planting knowledge (type 2) and news (type 4) with each user's read state, and what each user has not read yet.
package qxfw;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MessageAllAction {

    /** Table, id field and date field of each type. */
    static String[] kind(String type) {
        switch (type) {
            case "2": return new String[] {"knowledge", "knowId", "knowWriteTime"};
            case "3": return new String[] {"pestreports", "id", "damageType"};
            case "4": return new String[] {"news", "newsId", "newsWriteTime"};
            default: return null;
        }
    }

    static boolean read(String rid, String type, String mid) {
        for (JsonObject m : Store.table("msgreads")) {
            if (m.get("rid").getAsString().equals(rid) && m.get("type").getAsString().equals(type)
                    && m.get("mid").getAsString().equals(mid)) {
                return true;
            }
        }
        return false;
    }

    static void markRead(String rid, String type, String mid) {
        if (!read(rid, type, mid)) {
            JsonObject m = new JsonObject();
            m.addProperty("rid", rid);
            m.addProperty("type", type);
            m.addProperty("mid", mid);
            Store.table("msgreads").add(m);
        }
    }

    /** A page of the type's items, newest first, each with msgLook "1" when rid has read it; e "0" past the end. */
    public static Object findPage(Req r) {
        String[] k = kind(r.str("type"));
        if (k == null) {
            return Store.eo("0", new ArrayList<>());
        }
        List<JsonObject> all = new ArrayList<>(Store.table(k[0]));
        all.sort(Comparator.comparing((JsonObject m) -> m.get(k[2]).getAsString()).reversed());
        int rows = r.num("rows", 10), from = Math.min((r.num("page", 1) - 1) * rows, all.size());
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject m : all.subList(from, Math.min(from + rows, all.size()))) {
            JsonObject item = m.deepCopy();
            item.addProperty("msgLook", read(r.str("rid"), r.str("type"), m.get(k[1]).getAsString()) ? "1" : "0");
            page.add(item);
        }
        return Store.eo(page.isEmpty() ? "0" : "1", page);
    }

    /** rid has read item mid of the type. */
    public static Object selectMsg(Req r) {
        markRead(r.str("rid"), r.str("type"), r.str("mid"));
        return Store.eo("1", null);
    }

    /** rid has read every item of the type. */
    public static Object selectMsgAll(Req r) {
        String[] k = kind(r.str("type"));
        for (JsonObject m : k == null ? new ArrayList<JsonObject>() : Store.table(k[0])) {
            markRead(r.str("rid"), r.str("type"), m.get(k[1]).getAsString());
        }
        return Store.eo("1", null);
    }

    /**
     * {"e":"1","o":{"newMsg":{"e","o":[{"id","info","rid","type"}]},"oldMsg":{"e","o":[messages]}}}: newMsg the items
     * `userid` has not read, by type (1 warnings, listed both by 预警 and by 我的消息 → 下发预警; 2 knowledge, 3 pest
     * reports, 4 news), oldMsg the unread service messages.
     */
    public static Object getNewMsgInfo(Req r) {
        String userid = r.str("userid");
        List<JsonObject> newMsg = new ArrayList<>();
        for (JsonObject w : YuJingQxController.warnings(userid)) {
            if ("0".equals(w.get("isLook").getAsString())) {
                newMsg.add(newMsg(w.get("q_id"), w.get("title").getAsString(), userid, "1"));
            }
        }
        for (String type : new String[] {"2", "3", "4"}) {
            String[] k = kind(type);
            for (JsonObject m : Store.table(k[0])) {
                if (!read(userid, type, m.get(k[1]).getAsString())) {
                    newMsg.add(newMsg(m.get(k[1]), m.get(k[2]).getAsString(), userid, type));
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("newMsg", StubServer.GSON.toJsonTree(Store.eo("1", newMsg)));
        o.add("oldMsg", StubServer.GSON.toJsonTree(Store.eo("1", MsgSendPersonController.messages(userid, true))));
        return Store.eo("1", o);
    }

    static JsonObject newMsg(JsonElement id, String info, String rid, String type) {
        JsonObject m = new JsonObject();
        m.add("id", id);
        m.addProperty("info", info);
        m.addProperty("rid", rid);
        m.addProperty("type", type);
        return m;
    }
}
