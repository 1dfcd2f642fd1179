// Stand-in server: SKWeatherWeekController, the stations' hourly readings (data/skweather.json), thresholds (data/thresholds.json) and rubber weather advice (data/rubberAdvice.json).
package qxfw;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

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

    /** The station's advice texts joined by <br>; e 0 when it has none. */
    public static Object findSiteAllXiangjiaoQiXiang(Req r) {
        StringBuilder html = new StringBuilder();
        for (JsonObject a : Store.table("rubberAdvice")) {
            if (a.get("site").getAsString().equals(r.str("site"))) {
                html.append(a.get("text").getAsString()).append("<br>");
            }
        }
        return html.length() == 0 ? Store.eo(0, null) : Store.eo(1, html.toString());
    }

    /**
     * The station's newest observation (sd, fx, fs, wd, yl of that hour) with the rain summed over the last 3, 6, 12
     * and 24 hours and over the 08-08 day it falls in (time8_8 "MM-startDay-endDay 08_08"), and the extremes of
     * wd over the last 24 hours; e "0" when the station has none.
     */
    public static Object findSkWeatherTOPONEReturn(Req r) {
        TreeMap<LocalDateTime, JsonObject> hours = new TreeMap<>();
        for (JsonObject o : Store.table("skweather")) {
            if (o.get("site").getAsString().equals(r.str("name"))) {
                hours.put(LocalDateTime.parse(o.get("time").getAsString(), TIME), o);
            }
        }
        if (hours.isEmpty()) {
            return Store.eo("0", new ArrayList<>());
        }
        LocalDateTime t = hours.lastKey();
        JsonObject top = new JsonObject();
        for (String key : new String[] {"sd", "fx", "yl", "fs", "wd"}) {
            top.add(key, hours.get(t).get(key));
        }
        for (int h : new int[] {3, 6, 12, 24}) {
            top.addProperty("yl" + h, sum(hours.subMap(t.minusHours(h), false, t, true), "yl"));
        }
        top.addProperty("time", t.format(TIME));
        LocalDateTime end = t.withHour(8).withMinute(0).withSecond(0).minusDays(t.getHour() < 8 ? 1 : 0);
        top.addProperty("yl8_8", sum(hours.subMap(end.minusDays(1), false, end, true), "yl"));
        top.addProperty("time8_8", end.format(DateTimeFormatter.ofPattern("MM-")) + end.minusDays(1).format(DateTimeFormatter.ofPattern("dd-"))
                + end.format(DateTimeFormatter.ofPattern("dd")) + " 08_08");
        Double max = null, min = null;
        for (JsonObject o : hours.subMap(t.minusHours(24), false, t, true).values()) {
            if (!o.get("wd").isJsonNull()) {
                double wd = o.get("wd").getAsDouble();
                max = max == null ? wd : Math.max(max, wd);
                min = min == null ? wd : Math.min(min, wd);
            }
        }
        top.addProperty("wdmax", max);
        top.addProperty("wdmin", min);
        List<JsonObject> o = new ArrayList<>();
        o.add(top);
        return Store.eo("1", o);
    }

    /** The sum of a field over the hours that have it, or null when none has. */
    private static Double sum(Map<LocalDateTime, JsonObject> hours, String key) {
        Double total = null;
        for (JsonObject o : hours.values()) {
            JsonElement v = o.get(key);
            if (v != null && !v.isJsonNull()) {
                total = (total == null ? 0 : total) + v.getAsDouble();
            }
        }
        return total;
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
