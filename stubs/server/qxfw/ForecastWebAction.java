// Stand-in server: forecastWebAction, the stations' daily forecasts (data/forecasts.json).
package qxfw;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ForecastWebAction {

    /** The week of forecasts of station `name`, latest day first (the app shows entries 6..2); e "0" when none. */
    public static Object findWeekByMobile(Req r) {
        List<JsonObject> week = new ArrayList<>();
        for (JsonObject f : Store.table("forecasts")) {
            if (f.get("site").getAsString().equals(r.str("name"))) {
                week.add(f);
            }
        }
        week.sort(Comparator.comparing((JsonObject f) -> f.get("tm").getAsString()).reversed());
        return week.isEmpty() ? Store.eo("0", null) : Store.eo("1", week.subList(0, Math.min(7, week.size())));
    }

    /** The stations of a county whose name begins with `name`, each with its first forecast day. */
    public static Object findOneDayByParentName(Req r) {
        return oneDay("county", r.str("name"));
    }

    /** One row per station of the county or company (field) with a forecast: its first day, the temperatures and
     *  the tapping index from that day's weather (1 dry, 2 light to moderate rain, 3 heavy rain, 4 rainstorm). */
    static Object oneDay(String field, String name) {
        List<Object> out = new ArrayList<>();
        for (JsonObject s : Store.table("stations")) {
            JsonObject first = null;
            for (JsonObject f : Store.table("forecasts")) {
                if (f.get("site").equals(s.get("site")) && (first == null || f.get("tm").getAsString().compareTo(first.get("tm").getAsString()) < 0)) {
                    first = f;
                }
            }
            if (first == null || !s.get(field).getAsString().startsWith(name)) {
                continue;
            }
            String weather = first.get("tqxx12").getAsString();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("day", first.get("day").getAsString());
            row.put("maxWd", first.get("wdMax").getAsDouble());
            row.put("minWd", first.get("wdMin").getAsDouble());
            row.put("name", s.get("name").getAsString());
            row.put("saveTime", first.get("tm").getAsString());
            row.put("temp", first.get("wdMin").getAsString() + "~" + first.get("wdMax").getAsString() + "℃");
            row.put("time", first.get("tm").getAsString());
            row.put("times", first.get("tm").getAsString());
            row.put("weather", weather);
            row.put("weatherUrl", first.get("img").getAsString());
            row.put("windSpeed", first.get("fs12").getAsString());
            row.put("gejiaozhishu", weather.contains("暴雨") ? "4" : weather.contains("大雨") ? "3" : weather.contains("雨") ? "2" : "1");
            row.put("site", s.get("site").getAsString());
            out.add(row);
        }
        return Store.eo("1", out);
    }
}
