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
        List<JsonObject> all = new ArrayList<>(Store.table("warnings"));
        all.sort(Comparator.comparing((JsonObject w) -> w.get("fb_time").getAsString()).reversed());
        int rows = r.num("rows", 10), from = (r.num("page", 1) - 1) * rows;
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject w : all.subList(Math.min(from, all.size()), Math.min(from + rows, all.size()))) {
            JsonObject o = w.deepCopy();
            o.remove("lookers");
            o.addProperty("isLook", looked(w, r.str("userid")) ? "1" : "0");
            page.add(o);
        }
        return Store.eo(page.isEmpty() ? "0" : "1", page);
    }
}
