// Stand-in server: DiseasesController, the pests and diseases by kind, category and part (data/diseases.json).
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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

    /** One-item array: the kinds, categories and parts there are, and the names of the diseases (病害) and pests (虫害). */
    public static Object findAllTypeName(Req r) {
        String[] keys = {"type", "damageType", "damagePostion", "bing", "chong"};
        Map<String, Set<String>> lists = new LinkedHashMap<>();
        for (String k : keys) {
            lists.put(k, new LinkedHashSet<>());
        }
        for (JsonObject d : Store.table("diseases")) {
            for (String k : new String[] {"type", "damageType", "damagePostion"}) {
                lists.get(k).add(d.get(k).getAsString());
            }
            String kind = d.get("damageType").getAsString();
            if (kind.equals("病害") || kind.equals("虫害")) {
                lists.get(kind.equals("病害") ? "bing" : "chong").add(d.get("damageName").getAsString());
            }
        }
        List<Object> one = new ArrayList<>();
        one.add(lists);
        return one;
    }

    /** Those matching kind, category, part and name, each with its details as plain text ("result"). */
    public static Object getDiseasesMsg(Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonObject d : Store.table("diseases")) {
            boolean match = true;
            for (String k : new String[] {"type", "damageType", "damagePostion", "damageName"}) {
                match &= d.get(k).getAsString().equals(r.str(k));
            }
            if (match) {
                Map<String, String> item = new LinkedHashMap<>();
                for (String k : new String[] {"type", "damageType", "damagePostion", "damageName"}) {
                    item.put(k, d.get(k).getAsString());
                }
                item.put("result", d.get("info").getAsString().replaceAll("<[^>]+>", ""));
                out.add(item);
            }
        }
        return out;
    }
}
