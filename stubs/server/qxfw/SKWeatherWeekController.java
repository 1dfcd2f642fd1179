// Stand-in server: SKWeatherWeekController, the stations' hourly readings (data/skweather.json), thresholds (data/thresholds.json) and data gaps.
package qxfw;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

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

    static final int HOURS = 6;

    /** The hours of the last HOURS (ending at the newest reading of any station) that this station did not report. */
    static List<String> missing(String site) {
        LocalDateTime end = null;
        Set<String> have = new HashSet<>();
        for (JsonObject h : Store.table("skweather")) {
            LocalDateTime t = LocalDateTime.parse(h.get("time").getAsString(), TIME);
            end = end == null || t.isAfter(end) ? t : end;
            if (h.get("site").getAsString().equals(site)) {
                have.add(h.get("time").getAsString());
            }
        }
        List<String> out = new ArrayList<>();
        for (int i = HOURS - 1; end != null && i >= 0; i--) {
            String slot = end.minusHours(i).format(TIME);
            if (!have.contains(slot)) {
                out.add(slot);
            }
        }
        return out;
    }

    /** A station's state: e 0 no data, 1 all hours reported, 2 hours missing; o says which (listed when isCount). */
    static Map<String, Object> state(JsonObject station, boolean isCount) {
        List<String> gaps = missing(station.get("site").getAsString());
        int e = gaps.isEmpty() ? 1 : gaps.size() < HOURS || isCount ? 2 : 0;
        String o = e == 1 ? "数据正常" : e == 0 ? "无数据"
                : station.get("name").getAsString() + "(" + station.get("site").getAsString() + ")缺失" + gaps.size() + "条"
                        + (isCount ? ": " + String.join(", ", gaps) : "");
        Map<String, Object> re = new LinkedHashMap<>();
        re.put("e", e);
        re.put("o", o);
        return re;
    }

    /** Stations of a county (type 1), a company (type 2) or all (type 3), or one site, each with its state; e 0 when none. */
    public static Object getStationInfoAndSKWeatherErrorByTime(Req r) {
        String field = "1".equals(r.get("type")) ? "county" : "2".equals(r.get("type")) ? "company" : null;
        List<Object> out = new ArrayList<>();
        for (JsonObject s : Store.table("stations")) {
            if (field != null && !s.get(field).getAsString().startsWith(r.str("name"))
                    || r.get("site") != null && !s.get("site").getAsString().equals(r.get("site"))) {
                continue;
            }
            JsonObject station = new JsonObject();
            for (String key : new String[] {"site", "name", "longituge", "latituge", "elevation", "lon", "lat", "img"}) {
                station.add(key, s.get(key));
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("station", station);
            item.put("re", state(s, "1".equals(r.get("isCount"))));
            out.add(item);
        }
        return Store.eo(out.isEmpty() ? 0 : 1, out);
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
