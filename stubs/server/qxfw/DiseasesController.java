// Stand-in server: DiseasesController, the pests and diseases by kind, category and part (data/diseases.json).
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DiseasesController {

    /** Names and ids of those matching all three filters; e "0" when none does. */
    public static Object getDiseasesName(Req r) {
        List<Object> o = new ArrayList<>();
        for (JsonObject d : Store.table("diseases")) {
            if (d.get("type").getAsString().equals(r.str("type")) && d.get("damageType").getAsString().equals(r.str("damageType"))
                    && d.get("damagePostion").getAsString().equals(r.str("damagePostion"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("damageName", d.get("damageName").getAsString());
                item.put("id", d.get("id").getAsInt());
                o.add(item);
            }
        }
        return Store.eo(o.isEmpty() ? "0" : "1", o);
    }

    /** The details (HTML) of one; e "0" when there is no such id. */
    public static Object getDiseasesInfo(Req r) {
        JsonObject d = Store.find("diseases", "id", r.str("id"));
        return d == null ? Store.eo("0", null) : Store.eo("1", d.get("info").getAsString());
    }
}
