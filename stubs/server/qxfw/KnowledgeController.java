// Stand-in server: knowledgeController, the planting knowledge articles (data/knowledge.json).
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeController {

    /** The article as a one-item list; e null and an empty list when there is no such id. */
    public static Object findKnowledgeInfoByIdForA(Req r) {
        JsonObject k = Store.find("knowledge", "knowId", r.str("id"));
        List<JsonObject> o = new ArrayList<>();
        if (k != null) {
            o.add(k);
        }
        return Store.eo(k == null ? null : "1", o);
    }
}
