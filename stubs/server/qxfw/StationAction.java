// Stand-in server: stationAction, the stations (data/stations.json).
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class StationAction {

    /** The stations of a county, company or site (the names sent begin the station's), optionally weather stations only. */
    static List<JsonObject> stations(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : Store.table("stations")) {
            boolean keep = true;
            for (String key : new String[] {"county", "company", "city", "isWeather"}) {
                keep &= s.get(key).getAsString().startsWith(r.str(key));
            }
            if (keep) {
                out.add(s);
            }
        }
        return out;
    }

    public static Object findStation(Req r) {
        return Store.eo("1", stations(r));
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
