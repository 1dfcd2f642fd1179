// Stand-in server: docNewProductAction, the weather products (data/products.json).
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DocNewProductAction {

    /** The newest num products (by pro_vreTime). */
    public static Object findNewTopTow(Req r) {
        List<JsonObject> all = new ArrayList<>(Store.table("products"));
        all.sort(Comparator.comparing((JsonObject p) -> p.get("pro_vreTime").getAsString()).reversed());
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("e", 1);
        reply.put("s", null);
        reply.put("o", all.subList(0, Math.min(r.num("num", 3), all.size())));
        return reply;
    }
}
