// Stand-in server: LeaderUserAction, the leaders' count of weather products per kind (data/producttypes.json, data/products.json).
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LeaderUserAction {

    /** For a known user (rid): each kind (at most 9) with its products' count and share in percent; e "0" otherwise. */
    public static Object getDrawDataChanPinNew(Req r) {
        if (Store.find("users", "id", r.str("rid")) == null) {
            return Store.eo("0", new ArrayList<>());
        }
        int total = Store.table("products").size();
        List<Map<String, Object>> o = new ArrayList<>();
        for (JsonObject kind : Store.table("producttypes")) {
            int n = DocNewProductAction.newestFirst(kind.get("pt_id").getAsString()).size();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", kind.get("pt_name").getAsString());
            item.put("count", n);
            item.put("per", total == 0 ? 0 : Math.round(n * 100f / total));
            item.put("type", kind.get("pt_id").getAsString());
            o.add(item);
        }
        return Store.eo("1", o.subList(0, Math.min(9, o.size())));
    }
}
