// Stand-in server: DiseasesTypeController, the query's filter values taken from the pests and diseases (data/diseases.json).
package qxfw;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class DiseasesTypeController {

    /** The distinct kinds, categories and parts, in store order. */
    public static Object getTypeHtml(Req r) {
        Map<String, Set<String>> o = new LinkedHashMap<>();
        for (String key : new String[] {"type", "damageType", "damagePostion"}) {
            Set<String> values = new LinkedHashSet<>();
            for (JsonObject d : Store.table("diseases")) {
                values.add(d.get(key).getAsString());
            }
            o.put(key, values);
        }
        return Store.eo("1", o);
    }
}
