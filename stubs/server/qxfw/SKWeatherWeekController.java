// Stand-in server: SKWeatherWeekController, the stations' hourly readings (data/skweather.json) and thresholds (data/thresholds.json).
package qxfw;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SKWeatherWeekController {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The site's readings of the 24 hours up to its newest one, oldest first, with its thresholds; "[]" when it has none. */
    public static Object getSKWeather24hError(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        String newest = "";
        for (JsonObject o : Store.table("skweather")) {
            if (o.get("site").getAsString().equals(r.str("site"))) {
                rows.add(o);
                newest = o.get("time").getAsString().compareTo(newest) > 0 ? o.get("time").getAsString() : newest;
            }
        }
        if (rows.isEmpty()) {
            return "[]";
        }
        String from = LocalDateTime.parse(newest, TIME).minusHours(24).format(TIME);
        rows.removeIf(o -> o.get("time").getAsString().compareTo(from) <= 0);
        rows.sort((a, b) -> a.get("time").getAsString().compareTo(b.get("time").getAsString()));
        Map<String, Object> o = new java.util.LinkedHashMap<>();
        o.put("skWeather", rows);
        o.put("VTPLIST", Store.find("thresholds", "site", r.str("site")));
        return Store.eo(1, o);
    }

    /** Each station's highest and lowest temperature read on the day `time`; e "0" when none. */
    public static Object findMsgWdInfoBySiteWithPhone(Req r) {
        List<Object> o = new ArrayList<>();
        for (JsonObject s : Store.table("stations")) {
            double max = Double.NEGATIVE_INFINITY, min = Double.POSITIVE_INFINITY;
            for (JsonObject h : Store.table("skweather")) {
                if (h.get("site").equals(s.get("site")) && h.get("time").getAsString().startsWith(r.str("time"))) {
                    max = Math.max(max, h.get("wd").getAsDouble());
                    min = Math.min(min, h.get("wd").getAsDouble());
                }
            }
            if (max >= min) {
                o.add(ForecastWebAction.extremes(s, max, min));
            }
        }
        return Store.eo(o.isEmpty() ? "0" : "1", o);
    }
}
