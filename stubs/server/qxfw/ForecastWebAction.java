// Stand-in server: forecastWebAction, the stations' daily forecasts for the week (data/weekforecast.json).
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
        return Store.eo(days.isEmpty() ? 0 : 1, days);
    }

    /** Each station's highest and lowest temperature of the first day of its forecast made on `time`; e "0" when none. */
    public static Object findWdMaxAndWdMinWithPhone(Req r) {
        List<Object> o = new ArrayList<>();
        for (JsonObject s : Store.table("stations")) {
            JsonObject first = null;
            for (JsonObject f : Store.table("weekforecast")) {
                if (f.get("name").equals(s.get("site")) && f.get("tm").getAsString().equals(r.str("time"))
                        && (first == null || f.get("day").getAsString().compareTo(first.get("day").getAsString()) < 0)) {
                    first = f;
                }
            }
            if (first != null) {
                o.add(extremes(s, first.get("wdMax").getAsDouble(), first.get("wdMin").getAsDouble()));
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
