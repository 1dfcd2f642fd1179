// Stand-in server: forecastWebAction, the stations' daily forecasts (data/weekforecast.json, data/forecasts.json).
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ForecastWebAction {

    /** The days forecast for the station whose code is sent as "name". */
    public static Object findWeekByMobile(Req r) {
        List<JsonObject> days = new ArrayList<>();
        for (JsonObject o : Store.table("weekforecast")) {
            if (o.get("name").getAsString().equals(r.str("name"))) {
                days.add(o);
            }
        }
        return Store.eo(1, days);
    }

    /** Each station's forecast highest and lowest temperature for the day `time` (data/forecasts.json); e "0" when none. */
    public static Object findWdMaxAndWdMinWithPhone(Req r) {
        List<Object> o = new ArrayList<>();
        for (JsonObject s : Store.table("stations")) {
            for (JsonObject f : Store.table("forecasts")) {
                if (f.get("site").equals(s.get("site")) && f.get("tm").getAsString().equals(r.str("time"))) {
                    o.add(extremes(s, f.get("wdMax").getAsDouble(), f.get("wdMin").getAsDouble()));
                }
            }
        }
        return Store.eo(o.isEmpty() ? "0" : "1", o);
    }

    static Map<String, Object> extremes(JsonObject station, double max, double min) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("max", max);
        m.put("min", min);
        m.put("name", station.get("name").getAsString());
        m.put("site", station.get("site").getAsString());
        return m;
    }
}
