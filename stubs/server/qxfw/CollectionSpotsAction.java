// Stand-in server: collectionSpotsAction, rubber purchase points (data/collection_spots.json) and their ratings 0-10 (data/spot_grades.json).
package qxfw;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CollectionSpotsAction {

    private static final String SPOTS = "collection_spots", GRADES = "spot_grades";

    /** Purchase points by price or (desc=grade) mean rating, highest first; county "" and no isofficial mean all. */
    public static Object findGradeByDesc(Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : Store.table(SPOTS)) {
            if ((r.str("county").isEmpty() || r.str("county").equals(s.get("county").getAsString()))
                    && (r.get("isofficial") == null || r.get("isofficial").equals(s.get("isofficial").getAsString()))) {
                found.add(s);
            }
        }
        Comparator<JsonObject> order = "grade".equals(r.str("desc"))
                ? Comparator.comparingDouble(CollectionSpotsAction::mean)
                : Comparator.comparingDouble(s -> s.get("price").getAsDouble());
        found.sort(order.reversed());
        List<Map<String, Object>> o = new ArrayList<>();
        for (JsonObject s : page(found, r)) {
            Map<String, Object> row = fields(s, "name", "price", "isofficial");
            row.put("csId", s.get("id").getAsString());
            row.put("grade", String.format(java.util.Locale.ROOT, "%.1f", mean(s)));
            o.add(row);
        }
        return Store.eo("1", o);
    }

    /** Purchase points whose name or phone holds val, by id; e "0" when this page holds none (no match, or past the last). */
    public static Object findGradeByNameOrTel(Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : Store.table(SPOTS)) {
            if (s.get("name").getAsString().contains(r.str("val")) || s.get("tel").getAsString().contains(r.str("val"))) {
                found.add(s);
            }
        }
        List<Map<String, Object>> o = new ArrayList<>();
        for (JsonObject s : page(found, r)) {
            o.add(fields(s, "name", "price", "isofficial", "tel", "id"));
        }
        return Store.eo(o.isEmpty() ? "0" : "1", o);
    }

    /** The point and a page of its ratings, newest first. */
    public static Object findGradeInfo(Req r) {
        JsonObject spot = Store.find(SPOTS, "id", r.str("csId"));
        if (spot == null) {
            return Store.eo("0", null);
        }
        List<JsonObject> ratings = new ArrayList<>();
        for (JsonObject g : Store.table(GRADES)) {
            if (g.get("csId").getAsString().equals(r.str("csId"))) {
                ratings.add(0, g);
            }
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("spots", fields(spot, "id", "isOpen", "name", "price", "rid", "tel", "state", "isofficial"));
        o.put("grade", Store.eo("1", page(ratings, r)));
        return Store.eo("1", o);
    }

    /** e "1" rated, "2" this user has rated this point today, "0" no such point or user. */
    public static Object addGrade(Req r) {
        if (Store.find(SPOTS, "id", r.str("csId")) == null || r.str("rid").isEmpty()) {
            return Store.eo("0", null);
        }
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        for (JsonObject g : Store.table(GRADES)) {
            if (g.get("csId").getAsString().equals(r.str("csId")) && g.get("rid").getAsString().equals(r.str("rid"))
                    && g.get("time").getAsString().startsWith(now.substring(0, 10))) {
                return Store.eo("2", null);
            }
        }
        JsonObject g = new JsonObject();
        for (String key : new String[] {"csId", "rid", "price", "grade"}) {
            g.addProperty(key, r.str(key));
        }
        g.addProperty("time", now);
        Store.insert(GRADES, g);
        return Store.eo("1", null);
    }

    /** The user's own points: e "1" with them, "0" none. */
    public static Object findUserIsCollectionSpots(Req r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject s : Store.table(SPOTS)) {
            if (!r.str("rid").isEmpty() && s.get("rid").getAsString().equals(r.str("rid"))) {
                mine.add(s);
            }
        }
        return Store.eo(mine.isEmpty() ? "0" : "1", mine);
    }

    /** A user's own point, not official, in the user's county. */
    public static Object saveByGeren(Req r) {
        if (r.str("rid").isEmpty() || r.str("name").isEmpty()) {
            return Store.eo("0", null);
        }
        JsonObject user = Store.find("users", "id", r.str("rid"));
        JsonObject s = new JsonObject();
        for (String key : new String[] {"rid", "name", "price", "tel"}) {
            s.addProperty(key, r.str(key));
        }
        s.addProperty("isOpen", r.num("isOpen", 0));
        s.addProperty("state", 1);
        s.addProperty("isofficial", "0");
        s.addProperty("county", user == null ? "" : user.get("county").getAsString());
        Store.insert(SPOTS, s);
        return Store.eo("1", null);
    }

    /** Name, price and open state of the user's own point. */
    public static Object updatePriceAndOpen(Req r) {
        JsonObject s = Store.find(SPOTS, "id", r.str("id"));
        if (s == null || r.str("rid").isEmpty() || !s.get("rid").getAsString().equals(r.str("rid"))) {
            return Store.eo("0", null);
        }
        s.addProperty("name", r.str("name"));
        s.addProperty("price", r.str("price"));
        s.addProperty("isOpen", r.num("isOpen", 0));
        return Store.eo("1", null);
    }

    private static double mean(JsonObject spot) {
        double sum = 0;
        int n = 0;
        for (JsonObject g : Store.table(GRADES)) {
            if (g.get("csId").getAsString().equals(spot.get("id").getAsString())) {
                sum += g.get("grade").getAsDouble();
                n++;
            }
        }
        return n == 0 ? 0 : sum / n;
    }

    private static <T> List<T> page(List<T> rows, Req r) {
        int size = r.num("rows", 10);
        int from = Math.max(0, (r.num("page", 1) - 1) * size);
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    private static Map<String, Object> fields(JsonObject s, String... keys) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : keys) {
            row.put(key, s.get(key));
        }
        return row;
    }
}
