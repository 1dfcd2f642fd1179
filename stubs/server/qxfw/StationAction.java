// Stand-in server: stationAction, the stations (data/stations.json).
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class StationAction {

    /** The stations whose county, company, city and isWeather begin with the values sent, each with its data state e/error. */
    public static Object findStation(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : Store.table("stations")) {
            boolean keep = true;
            for (String key : new String[] {"county", "company", "city", "isWeather"}) {
                keep &= s.get(key).getAsString().startsWith(r.str(key));
            }
            if (keep) {
                Map<String, Object> re = SKWeatherWeekController.state(s, false);
                JsonObject o = s.deepCopy();
                o.addProperty("e", (int) re.get("e") == 0 ? "0" : "1");
                o.addProperty("error", (int) re.get("e") == 1 ? null : (String) re.get("o"));
                out.add(o);
            }
        }
        return Store.eo("1", out);
    }

    /** The counties and the companies that have stations. */
    public static Object findCountyAndCompanyGrouping(Req r) {
        TreeSet<String> counties = new TreeSet<>();
        TreeSet<String> companies = new TreeSet<>();
        for (JsonObject s : Store.table("stations")) {
            counties.add(s.get("county").getAsString());
            companies.add(s.get("company").getAsString());
        }
        JsonObject o = new JsonObject();
        o.add("county", StubServer.GSON.toJsonTree(Store.eo("1", counties)));
        o.add("company", StubServer.GSON.toJsonTree(Store.eo("1", companies)));
        return Store.eo("1", o);
    }
}
