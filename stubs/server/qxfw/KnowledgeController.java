// Stand-in server: knowledgeController, the planting knowledge articles (data/knowledge.json).
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeController {

    /** Page "page" (from 1) of "rows" articles, newest first, as a bare array. */
    public static Object findKnowledgeInfoForA(Req r) {
        List<JsonObject> all = new ArrayList<>(Store.table("knowledge"));
        all.sort((a, b) -> b.get("knowWriteTime").getAsString().compareTo(a.get("knowWriteTime").getAsString()));
        int rows = r.num("rows", 10);
        int from = Math.max(0, (r.num("page", 1) - 1) * rows);
        return all.subList(Math.min(from, all.size()), Math.min(from + rows, all.size()));
    }

    /** The article as a one-item list (empty when there is no such id): bare to a GET, as {e, o} to a POST. */
    public static Object findKnowledgeInfoByIdForA(Req r) {
        JsonObject k = Store.find("knowledge", "knowId", r.str("id"));
        List<JsonObject> o = new ArrayList<>();
        if (k != null) {
            o.add(k);
        }
        return r.body.length == 0 ? o : Store.eo(k == null ? null : "1", o);
    }
}
