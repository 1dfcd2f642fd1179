// Stand-in server: forecastWebAction, the stations' daily forecasts for the week (data/weekforecast.json: one row a station and "date", issued on "tm").
package qxfw;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ForecastWebAction {

    /** The days forecast for the station whose code is sent as "name", latest first, each with its day of the month and weekday. */
    public static Object findWeekByMobile(Req r) {
        List<JsonObject> days = new ArrayList<>();
        for (JsonObject o : Store.table("weekforecast")) {
            if (o.get("name").getAsString().equals(r.str("name"))) {
                JsonObject day = o.deepCopy();
                LocalDate date = LocalDate.parse(o.get("date").getAsString());
                day.addProperty("day", String.format("%02d", date.getDayOfMonth()));
                day.addProperty("week", "星期" + "一二三四五六日".charAt(date.getDayOfWeek().getValue() - 1));
                days.add(day);
            }
        }
        days.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        return Store.eo(days.isEmpty() ? 0 : 1, days);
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
            JsonObject first = firstDay(s, null);
            if (first == null || !s.get(field).getAsString().startsWith(name)) {
                continue;
            }
            String weather = first.get("tqxx12").getAsString();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("day", first.get("date").getAsString().substring(8));
            row.put("maxWd", first.get("wdMax").getAsDouble());
            row.put("minWd", first.get("wdMin").getAsDouble());
            row.put("name", s.get("name").getAsString());
            row.put("saveTime", first.get("tm").getAsString());
            row.put("temp", first.get("wdMin").getAsString() + "~" + first.get("wdMax").getAsString() + "℃");
            row.put("time", first.get("tm").getAsString());
            row.put("times", first.get("date").getAsString());
            row.put("weather", weather);
            row.put("weatherUrl", first.get("img").getAsString());
            row.put("windSpeed", first.get("fs12").getAsString());
            row.put("gejiaozhishu", weather.contains("暴雨") ? "4" : weather.contains("大雨") ? "3" : weather.contains("雨") ? "2" : "1");
            row.put("site", s.get("site").getAsString());
            out.add(row);
        }
        return Store.eo("1", out);
    }

    /** Each station's highest and lowest temperature of the first day of its forecast made on `time`; e "0" when none. */
    public static Object findWdMaxAndWdMinWithPhone(Req r) {
        List<Object> o = new ArrayList<>();
        for (JsonObject s : Store.table("stations")) {
            JsonObject first = firstDay(s, r.str("time"));
            if (first != null) {
                o.add(extremes(s, first.get("wdMax").getAsDouble(), first.get("wdMin").getAsDouble()));
            }
        }
        return Store.eo(o.isEmpty() ? "0" : "1", o);
    }

    /** The station's earliest forecast day, of the forecast issued on `tm` (of any when null); null when it has none. */
    private static JsonObject firstDay(JsonObject station, String tm) {
        JsonObject first = null;
        for (JsonObject f : Store.table("weekforecast")) {
            if (f.get("name").equals(station.get("site")) && (tm == null || f.get("tm").getAsString().equals(tm))
                    && (first == null || f.get("date").getAsString().compareTo(first.get("date").getAsString()) < 0)) {
                first = f;
            }
        }
        return first;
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
