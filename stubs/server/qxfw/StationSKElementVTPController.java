// Stand-in server: stationSKElementVTPController, each user's station thresholds (data/stationvtp.json).
package qxfw;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StationSKElementVTPController {

    /** The record of user rid for the station label site, or null. */
    public static JsonObject find(String rid, String site) {
        for (JsonObject v : Store.table("stationvtp")) {
            if (v.get("rid").getAsString().equals(rid) && v.get("site").getAsString().equals(site)) {
                return v;
            }
        }
        return null;
    }

    /** The thresholds of user rid: {"e":1,"s":count,"o":[records]}. */
    public static Object findById(Req r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject v : Store.table("stationvtp")) {
            if (v.get("rid").getAsString().equals(r.str("rid"))) {
                mine.add(v);
            }
        }
        java.util.Map<String, Object> reply = Store.eo(1, mine);
        reply.put("s", mine.size());
        return reply;
    }

    /** Adds or updates the thresholds ("max,min") of user rid for station label site; e 1 with the record, 0 without rid. */
    public static Object saveObj(Req r) {
        if (r.str("rid").isEmpty() || r.str("site").isEmpty()) {
            return Store.eo(0, null);
        }
        JsonObject v = find(r.str("rid"), r.str("site"));
        if (v == null) {
            v = new JsonObject();
            v.addProperty("rid", r.num("rid", 0));
            v.addProperty("site", r.str("site"));
            Store.insert("stationvtp", v);
        }
        for (String key : new String[] {"wdVTP", "fsVTP", "ylVTP", "sdVTP"}) {
            v.addProperty(key, r.str(key));
        }
        v.addProperty("saveTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return Store.eo(1, v);
    }

    /** Removes the thresholds of user rid for station label site: plain true, or false when there were none. */
    public static Object deleteInfo(Req r) {
        return String.valueOf(Store.table("stationvtp").remove(find(r.str("rid"), r.str("site"))));
    }
}
