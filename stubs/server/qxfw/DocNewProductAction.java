// Stand-in server: docNewProductAction, the weather products (data/products.json, images under data/files/qxfw/pdfProduct) and their kinds (data/producttypes.json).
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DocNewProductAction {

    /** The newest "num" products of every kind. */
    public static Object findNewTopTow(Req r) {
        List<JsonObject> all = newestFirst(null);
        return Store.eo(1, all.subList(0, Math.min(all.size(), r.num("num", 3))));
    }

    /** The kinds, each with the number of its products. */
    public static Object findProductType(Req r) {
        List<JsonObject> kinds = new ArrayList<>();
        for (JsonObject t : Store.table("producttypes")) {
            JsonObject k = t.deepCopy();
            k.addProperty("count", newestFirst(t.get("pt_id").getAsString()).size());
            kinds.add(k);
        }
        return Store.eo(1, kinds);
    }

    /** The products of one kind ("pt_id"), newest first. */
    public static Object findProductByType(Req r) {
        return Store.eo(1, newestFirst(r.str("pt_id")));
    }

    static List<JsonObject> newestFirst(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : Store.table("products")) {
            if (kind == null || p.get("pt_id").getAsString().equals(kind)) {
                out.add(p);
            }
        }
        out.sort((a, b) -> b.get("pro_vreTime").getAsString().compareTo(a.get("pro_vreTime").getAsString()));
        return out;
    }
}
