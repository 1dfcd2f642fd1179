// Stand-in server: yuJingQxController, the weather warnings (data/warnings.json) and who has read which (data/warningreads.json).
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class YuJingQxController {

    static boolean read(String userid, String qId) {
        for (JsonObject w : Store.table("warningreads")) {
            if (w.get("userid").getAsString().equals(userid) && w.get("q_id").getAsString().equals(qId)) {
                return true;
            }
        }
        return false;
    }

    static void markRead(String userid, String qId) {
        if (!read(userid, qId)) {
            JsonObject row = new JsonObject();
            row.addProperty("userid", userid);
            row.addProperty("q_id", qId);
            Store.table("warningreads").add(row);
        }
    }

    /** The warnings, newest first, each with isLook "1" once this user read it, else "0". */
    static List<JsonObject> warnings(String userid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : Store.table("warnings")) {
            JsonObject item = w.deepCopy();
            item.addProperty("isLook", read(userid, w.get("q_id").getAsString()) ? "1" : "0");
            out.add(item);
        }
        out.sort((a, b) -> b.get("fb_time").getAsString().compareTo(a.get("fb_time").getAsString()));
        return out;
    }

    /** Page `page` of `rows` warnings for `userid`; e "0" when the page is empty. */
    public static Object getYuJing2New(Req r) {
        List<JsonObject> all = warnings(r.str("userid"));
        int rows = r.num("rows", 10);
        int from = (r.num("page", 1) - 1) * rows;
        if (from < 0 || from >= all.size()) {
            return Store.eo("0", null);
        }
        return Store.eo("1", all.subList(from, Math.min(from + rows, all.size())));
    }

    /** The number of warnings `userid` has not read. */
    public static Object getYuJingAllNoLook(Req r) {
        int n = 0;
        for (JsonObject w : warnings(r.str("userid"))) {
            n += "0".equals(w.get("isLook").getAsString()) ? 1 : 0;
        }
        return Store.eo("1", n);
    }

    /** Marks every warning read for `userid`. */
    public static Object selectAll(Req r) {
        for (JsonObject w : Store.table("warnings")) {
            markRead(r.str("userid"), w.get("q_id").getAsString());
        }
        return Store.eo("1", null);
    }

    /** Records that `userid` read warning `yujingid`. */
    public static Object saveYuJingRecord(Req r) {
        markRead(r.str("userid"), r.str("yujingid"));
        return Store.eo("1", null);
    }

    /** The warning `qId`, as a one-item array. */
    public static Object getYuJingQx_ById(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : warnings("")) {
            if (w.get("q_id").getAsString().equals(r.str("qId"))) {
                out.add(w);
            }
        }
        return out;
    }
}
