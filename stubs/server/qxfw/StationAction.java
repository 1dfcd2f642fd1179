// Stand-in server: stationAction, the stations (data/stations.json).
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StationAction {

    /** The stations whose fields equal each parameter sent that names a field (county, company, isWeather...). */
    public static Object findStation(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : Store.table("stations")) {
            boolean match = true;
            for (Map.Entry<String, String> p : r.params.entrySet()) {
                match &= !s.has(p.getKey()) || s.get(p.getKey()).getAsString().equals(p.getValue());
            }
            if (match) {
                out.add(s);
            }
        }
        return Store.eo("1", out);
    }

    /** The distinct counties and companies of the stations: {"county":{"e","o":[..]},"company":{"e","o":[..]}}. */
    public static Object findCountyAndCompanyGrouping(Req r) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (String key : new String[] {"county", "company"}) {
            Set<String> names = new LinkedHashSet<>();
            for (JsonObject s : Store.table("stations")) {
                names.add(s.get(key).getAsString());
            }
            o.put(key, Store.eo("1", names));
        }
        return Store.eo("1", o);
    }
}
