// Stand-in server: expAnswerController, the experts' answers (table "expanswers"), as bare arrays.
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ExpAnswerController {

    /** Page "page" (from 1) of "rows" answers, newest first. */
    public static Object findAllForA(Req r) {
        List<JsonObject> all = new ArrayList<>(Store.table("expanswers"));
        all.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        int rows = r.num("rows", 10);
        int from = Math.max(0, (r.num("page", 1) - 1) * rows);
        return all.subList(Math.min(from, all.size()), Math.min(from + rows, all.size()));
    }

    /** Answer "id" as a one-item list; empty when there is none. */
    public static Object getExpAnswerForA(Req r) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject a = Store.find("expanswers", "id", r.str("id"));
        if (a != null) {
            out.add(a);
        }
        return out;
    }
}
