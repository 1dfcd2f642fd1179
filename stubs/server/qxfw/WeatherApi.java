// Stand-in for the outside weather API (weather_url, forecast_url): the now-cast of the station nearest to a point (data/nowcasts.json).
package qxfw;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeatherApi {

    /** {"status":1,"data":{...}} for the nearest station; status 0 and no data for a bad point or a station without one. */
    public static Object getYuBao(Req r) {
        JsonObject station = StationAction.nearest(r.str("lon"), r.str("lat"));
        JsonObject data = station == null ? null : Store.find("nowcasts", "site", station.get("site").getAsString());
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", data == null ? 0 : 1);
        if (data != null) {
            data = data.deepCopy();
            data.remove("site");
        }
        reply.put("data", data);
        return reply;
    }
}
