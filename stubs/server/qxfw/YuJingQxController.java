// Stand-in server: yuJingQxController, the weather warnings (data/warnings.json; "lookers" = ids of users who read one).
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class YuJingQxController {

    static boolean looked(JsonObject w, String userid) {
        return Arrays.asList(w.get("lookers").getAsString().split(",")).contains(userid);
    }

    static void look(JsonObject w, String userid) {
        if (!looked(w, userid)) {
            String lookers = w.get("lookers").getAsString();
            w.addProperty("lookers", lookers.isEmpty() ? userid : lookers + "," + userid);
        }
    }

    /** The warnings, newest first, with isLook "1"/"0" for this user. */
    static List<JsonObject> warnings(String userid) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject w : Store.table("warnings")) {
            JsonObject o = w.deepCopy();
            o.remove("lookers");
            o.addProperty("isLook", looked(w, userid) ? "1" : "0");
            all.add(o);
        }
        all.sort(Comparator.comparing((JsonObject w) -> w.get("fb_time").getAsString()).reversed());
        return all;
    }

    /** The number of warnings this user has not read. */
    public static Object getYuJingAllNoLook(Req r) {
        int n = 0;
        for (JsonObject w : Store.table("warnings")) {
            n += looked(w, r.str("userid")) ? 0 : 1;
        }
        return Store.eo("1", n);
    }

    /** A page of warnings, newest first, with isLook "1"/"0" for this user; e "0" when the page is empty. */
    public static Object getYuJing2New(Req r) {
        List<JsonObject> all = warnings(r.str("userid"));
        int rows = r.num("rows", 10), from = (r.num("page", 1) - 1) * rows;
        List<JsonObject> page = all.subList(Math.min(Math.max(from, 0), all.size()), Math.min(Math.max(from + rows, 0), all.size()));
        return Store.eo(page.isEmpty() ? "0" : "1", page);
    }

    /** Marks every warning read for this user. */
    public static Object selectAll(Req r) {
        for (JsonObject w : Store.table("warnings")) {
            look(w, r.str("userid"));
        }
        return Store.eo("1", null);
    }

    /** Records that this user read warning `yujingid`. */
    public static Object saveYuJingRecord(Req r) {
        JsonObject w = Store.find("warnings", "q_id", r.str("yujingid"));
        if (w != null) {
            look(w, r.str("userid"));
        }
        return Store.eo(w == null ? "0" : "1", null);
    }

    /** Warning `qId` as a one-item array. */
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
