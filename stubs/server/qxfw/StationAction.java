// Stand-in server: stationAction, the stations (data/stations.json).
package qxfw;

import com.google.gson.JsonObject;

public class StationAction {

    public static Object findStation(Req r) {
        return Store.eo("1", Store.table("stations"));
    }

    /** The station nearest to the point, or null when lon or lat is not a number. */
    static JsonObject nearest(String lon, String lat) {
        double x, y;
        try {
            x = Double.parseDouble(lon);
            y = Double.parseDouble(lat);
        } catch (RuntimeException e) {
            return null;
        }
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonObject s : Store.table("stations")) {
            double dx = s.get("longituge").getAsDouble() - x, dy = s.get("latituge").getAsDouble() - y;
            if (dx * dx + dy * dy < bestD) {
                bestD = dx * dx + dy * dy;
                best = s;
            }
        }
        return best;
    }

    /** The station nearest to lon, lat (name, site, elevation, latituge, longituge ...). */
    public static Object getStationByUserPosition(Req r) {
        JsonObject s = nearest(r.str("lon"), r.str("lat"));
        return Store.eo(s == null ? "0" : "1", s);
    }
}
