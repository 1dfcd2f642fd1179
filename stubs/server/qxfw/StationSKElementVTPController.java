// Stand-in server: stationSKElementVTPController, the users' automatic-station settings (data/stationVTP.json; site = "<name> <site>").
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StationSKElementVTPController {

    /** This user's settings. */
    public static Object findById(Req r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject v : Store.table("stationVTP")) {
            if (v.get("rid").getAsString().equals(r.str("rid"))) {
                mine.add(v);
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("e", 1);
        reply.put("s", null);
        reply.put("o", mine);
        return reply;
    }
}
