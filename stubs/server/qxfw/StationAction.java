// Stand-in server: stationAction, the stations (data/stations.json).
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StationAction {

    /**
     * The stations whose fields begin with every parameter sent that names a station field (county, company, isWeather...;
     * "" matches all), each with its data state: e "0" no data, error null when all hours came (SKWeatherWeekController).
     */
    public static Object findStation(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : Store.table("stations")) {
            boolean match = true;
            for (Map.Entry<String, String> p : r.params.entrySet()) {
                match &= !s.has(p.getKey()) || s.get(p.getKey()).getAsString().startsWith(p.getValue());
            }
            if (match) {
                Map<String, Object> re = SKWeatherWeekController.state(s, false);
                JsonObject o = s.deepCopy();
                o.addProperty("e", (int) re.get("e") == 0 ? "0" : "1");
                o.addProperty("error", (int) re.get("e") == 1 ? null : (String) re.get("o"));
                out.add(o);
            }
        }
        return Store.eo("1", out);
    }

    /** The stations' counties and companies, each once, in station order. */
    public static Object findCountyAndCompanyGrouping(Req r) {
        List<String> counties = new ArrayList<>();
        List<String> companies = new ArrayList<>();
        for (JsonObject s : Store.table("stations")) {
            if (!counties.contains(s.get("county").getAsString())) {
                counties.add(s.get("county").getAsString());
            }
            if (!companies.contains(s.get("company").getAsString())) {
                companies.add(s.get("company").getAsString());
            }
        }
        Map<String, Object> o = new java.util.LinkedHashMap<>();
        o.put("county", Store.eo(1, counties));
        o.put("company", Store.eo(1, companies));
        return Store.eo(1, o);
    }
}
