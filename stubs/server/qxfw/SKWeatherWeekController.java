// Stand-in server: SKWeatherWeekController, the stations' hourly readings (data/skweather.json), what is worked out from them (data gaps among them), thresholds (data/thresholds.json) and rubber weather advice (data/rubberAdvice.json).
package qxfw;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SKWeatherWeekController {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * The site's readings of the 24 hours up to its newest one, oldest first, each with every element (null where not
     * read), with its thresholds; "[]" when it has none.
     */
    public static Object getSKWeather24hError(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        String newest = "";
        for (JsonObject o : Store.table("skweather")) {
            if (o.get("site").getAsString().equals(r.str("site"))) {
                JsonObject row = o.deepCopy();
                for (String key : new String[] {"fs", "fx", "sd", "wd", "yl"}) {
                    row.add(key, o.has(key) ? o.get(key) : JsonNull.INSTANCE);
                }
                rows.add(row);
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

    /** A site's readings, oldest first. */
    static List<JsonObject> readings(String site) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : Store.table("skweather")) {
            if (h.get("site").getAsString().equals(site)) {
                out.add(h);
            }
        }
        out.sort((a, b) -> a.get("time").getAsString().compareTo(b.get("time").getAsString()));
        return out;
    }

    /** The readings of the site's latest day (the day of its newest reading). */
    static List<JsonObject> lastDay(String site) {
        List<JsonObject> all = readings(site);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : all) {
            if (h.get("time").getAsString().startsWith(all.get(all.size() - 1).get("time").getAsString().substring(0, 10))) {
                out.add(h);
            }
        }
        return out;
    }

    static String text(JsonObject h, String key, String fallback) {
        return h.has(key) && !h.get(key).isJsonNull() ? h.get(key).getAsString() : fallback;
    }

    /** A reading as the tapping and mildew screens read it: values as text ("null" when not read), the station's name, an id. */
    static Map<String, Object> row(JsonObject h) {
        Map<String, Object> row = new LinkedHashMap<>();
        JsonObject station = Store.find("stations", "site", h.get("site").getAsString());
        row.put("id", Store.table("skweather").indexOf(h) + 1);
        row.put("site", h.get("site").getAsString());
        row.put("name", station == null ? "" : station.get("name").getAsString());
        row.put("time", h.get("time").getAsString());
        for (String key : new String[] {"wd", "sd", "yl", "fs", "fx"}) {
            row.put(key, text(h, key, "null"));
        }
        row.put("wdMax", text(h, "wdMax", text(h, "wd", "null")));
        row.put("wdMin", text(h, "wdMin", text(h, "wd", "null")));
        return row;
    }

    /** The stations of a company whose name begins with `name`, each with its first forecast day. */
    public static Object findOneDayByCompany(Req r) {
        return ForecastWebAction.oneDay("company", r.str("name"));
    }

    /** For each of the sites "A-B-C", the hourly readings of its latest day in order (return.e "0" when none). */
    public static Object findYearsDayBySites(Req r) {
        List<Object> out = new ArrayList<>();
        for (String site : r.str("sites").split("-")) {
            List<Object> rows = new ArrayList<>();
            if (!readings(site).isEmpty()) {
                for (JsonObject h : lastDay(site)) {
                    rows.add(row(h));
                }
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("site", site);
            item.put("return", Store.eo(rows.isEmpty() ? "0" : "1", rows));
            out.add(item);
        }
        return Store.eo("1", out);
    }

    /** The temperature at hour `time` on each of the five days up to the site's latest day ("null" when not read). */
    public static Object findWDFiveDay(Req r) {
        List<JsonObject> all = readings(r.str("name"));
        List<Object> out = new ArrayList<>();
        for (int i = 4; !all.isEmpty() && i >= 0; i--) {
            String day = LocalDate.parse(all.get(all.size() - 1).get("time").getAsString().substring(0, 10)).minusDays(i)
                    + " " + r.str("time") + ":00:00";
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("time", day);
            row.put("wd", "null");
            for (JsonObject h : all) {
                if (h.get("time").getAsString().equals(day)) {
                    row.put("wd", text(h, "wd", "null"));
                }
            }
            out.add(row);
        }
        return Store.eo(out.isEmpty() ? "0" : "1", out);
    }

    /** The site's hourly readings of the 24 hours up to its newest one, with each hour's lowest and highest. */
    public static Object findWd24H(Req r) {
        List<JsonObject> all = readings(r.str("name"));
        List<Object> out = new ArrayList<>();
        for (JsonObject h : all) {
            LocalDateTime newest = LocalDateTime.parse(all.get(all.size() - 1).get("time").getAsString(), TIME);
            if (LocalDateTime.parse(h.get("time").getAsString(), TIME).isAfter(newest.minusHours(24))) {
                out.add(row(h));
            }
        }
        return Store.eo(out.isEmpty() ? 0 : 1, out);
    }

    /** The lowest and highest temperature of the site's latest day and how many readings it has. */
    public static Object findWdMaxAndWdMinToday(Req r) {
        if (readings(r.str("site")).isEmpty()) {
            return Store.eo("0", new ArrayList<>());
        }
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        List<JsonObject> day = lastDay(r.str("site"));
        for (JsonObject h : day) {
            min = Math.min(min, Double.parseDouble(text(h, "wdMin", text(h, "wd", "0"))));
            max = Math.max(max, Double.parseDouble(text(h, "wdMax", text(h, "wd", "0"))));
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("wdMin", (int) Math.round(min));
        o.put("wdMax", (int) Math.round(max));
        o.put("count", day.size());
        return Store.eo("1", List.of(o));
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
}
