// Stand-in server: stationSKElementController, the latest element readings of the automatic stations (data/skelements.json).
package qxfw;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class StationSKElementController {

    static final String[] ELEMENTS = {"fs", "wd", "sd", "yl"};

    /** The newest reading of a station (records carry "time" as yyyy-MM-dd HH:mm), or null. */
    static JsonObject latest(String site) {
        JsonObject best = null;
        for (JsonObject o : Store.table("skelements")) {
            if (o.get("site").getAsString().equals(site)
                    && (best == null || o.get("time").getAsString().compareTo(best.get("time").getAsString()) > 0)) {
                best = o;
            }
        }
        return best;
    }

    static JsonElement value(JsonObject reading, String key) {
        return reading != null && reading.has(key) ? reading.get(key) : JsonNull.INSTANCE;
    }

    /** For each station of the comma-joined sites that has reported: {"site","name","fs","wd","sd","yl"}, null where an element was not read. */
    public static Object getInfoDataBySite(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (String site : r.str("sites").split(",")) {
            JsonObject station = Store.find("stations", "site", site.trim());
            JsonObject reading = latest(site.trim());
            if (station == null || reading == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.add("site", station.get("site"));
            o.add("name", station.get("name"));
            for (String key : ELEMENTS) {
                o.add(key, value(reading, key));
            }
            out.add(o);
        }
        return Store.eo(1, out);
    }

    /** The newest readings of one station as numbers, 0 for an element without a reading. */
    public static Object getInfoBySite(Req r) {
        JsonObject reading = latest(r.str("site"));
        JsonObject o = new JsonObject();
        for (String key : ELEMENTS) {
            JsonElement v = value(reading, key);
            o.addProperty(key, v.isJsonNull() ? 0 : v.getAsDouble());
        }
        return Store.eo(1, o);
    }
}
