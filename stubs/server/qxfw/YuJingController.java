// Stand-in server: YuJingController, the disaster reports (uploaded image, video and voice files, and text reports) in table "reports", and their statistics.
package qxfw;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

public class YuJingController {

    /**
     * Multipart: file "files" and text "defaultInfo" = source,time,area,kind,lng,lat,userId,category. The file is kept
     * under images/uploadInfo/image|video|music/ by its kind (图片预警, 视频预警, else voice).
     */
    public static Object readInputStreamSpring(Req r) throws Exception {
        Req.Part file = r.files.get("files");
        String[] f = r.str("defaultInfo").split(",", -1);
        if (file == null || f.length < 8) {
            return "error";
        }
        String type = "图片预警".equals(f[3]) ? "1" : "视频预警".equals(f[3]) ? "2" : "3";
        String dir = "1".equals(type) ? "image" : "2".equals(type) ? "video" : "music";
        Store.save("qxfw/images/uploadInfo/" + dir + "/" + file.fileName, file.data);
        JsonObject row = report(type, f);
        row.addProperty("source", f[0]);
        row.addProperty("content", f[3]);
        row.addProperty("url", file.fileName);
        Store.insert("reports", row);
        return "ok";
    }

    /** Body: a Java-serialized String weather,time,area,description,lng,lat,userId,category. */
    public static Object savePreventInformation(Req r) throws Exception {
        String line = (String) new ObjectInputStream(new ByteArrayInputStream(r.body)).readObject();
        String[] f = line.split(",", -1);
        JsonObject row = report("4", f);
        row.addProperty("weather", f[0]);
        row.addProperty("content", f[3]);
        Store.insert("reports", row);
        return "ok";
    }

    /** The fields both kinds share; type 1 image, 2 video, 3 voice, 4 text; state "0" = not yet handled. */
    private static JsonObject report(String type, String[] f) {
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        row.addProperty("time", f[1]);
        row.addProperty("area", f[2]);
        row.addProperty("log", f[4]);
        row.addProperty("lat", f[5]);
        row.addProperty("userId", f[6]);
        row.addProperty("category", f[7]);
        row.addProperty("state", "0");
        return row;
    }

    /** Reports of period num, all places: o[0] the total, then {count, type: prefecture} each. e "0" for an unknown period. */
    public static Object findYujingCountAllByType(Req r) {
        return counts(r.str("num"), p -> true, 0);
    }

    /** Reports of period num in a prefecture (or a district, as the town search sends): o[0] the total, then per district. */
    public static Object findYujingCountByCity(Req r) {
        String city = r.str("city");
        return counts(r.str("num"), p -> p[0].equals(city) || p[1].equals(city), 1);
    }

    /** Reports of period num in district "city", counted by kind: image, video, voice, text. */
    public static Object findYujingCount(Req r) {
        int[] n = new int[4];
        for (JsonObject row : inDistrict(r)) {
            n[Integer.parseInt(str(row, "type")) - 1]++;
        }
        List<Map<String, Object>> o = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            o.add(count(n[i], String.valueOf(i + 1)));
        }
        return Store.eo("1", o);
    }

    /** The reports of one kind ("type") of period num in district "city", newest first: id, area, url; "[]" when none. */
    public static Object findYujingInfoByType(Req r) {
        List<Map<String, Object>> o = new ArrayList<>();
        for (JsonObject row : inDistrict(r)) {
            if (str(row, "type").equals(r.str("type"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", str(row, "id"));
                item.put("area", str(row, "area"));
                item.put("url", str(row, "url"));
                o.add(0, item);
            }
        }
        return o.isEmpty() ? "[]" : Store.eo("1", o);
    }

    /** One report in full; "[]" when there is no such id. */
    public static Object findYujingInfoById(Req r) {
        JsonObject row = Store.find("reports", "id", r.str("id"));
        if (row == null) {
            return "[]";
        }
        Map<String, Object> o = new LinkedHashMap<>();
        for (String key : new String[] {"state", "log", "content", "time", "source", "lat", "fname", "area", "url"}) {
            o.put(key, str(row, key));
        }
        return Store.eo("1", List.of(o));
    }

    private static Object counts(String num, Predicate<String[]> where, int groupBy) {
        if (!num.matches("[1-4]")) {
            return Store.eo("0", new ArrayList<>());
        }
        Map<String, Integer> groups = new TreeMap<>();
        int total = 0;
        for (JsonObject row : Store.table("reports")) {
            String[] p = place(row);
            if (inPeriod(row, num) && where.test(p)) {
                total++;
                groups.merge(p[groupBy], 1, Integer::sum);
            }
        }
        List<Map<String, Object>> o = new ArrayList<>();
        o.add(count(total, "全部"));
        groups.forEach((name, n) -> o.add(count(n, name)));
        return Store.eo("1", o);
    }

    private static List<JsonObject> inDistrict(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : Store.table("reports")) {
            if (inPeriod(row, r.str("num")) && place(row)[1].equals(r.str("city"))) {
                out.add(row);
            }
        }
        return out;
    }

    private static Map<String, Object> count(int n, String type) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("count", n);
        c.put("type", type);
        return c;
    }

    /** Prefecture and district of a report: those of the station whose county its address names, else the address. */
    private static String[] place(JsonObject row) {
        String area = str(row, "area");
        for (JsonObject s : Store.table("stations")) {
            if (area.contains(s.get("county").getAsString())) {
                return new String[] {s.get("city").getAsString(), s.get("county").getAsString()};
            }
        }
        return new String[] {area, area};
    }

    /** Period num: 1 today, 2 this week (from Monday), 3 this month, 4 this year; by the report's "yyyy-MM-dd ..." time. */
    private static boolean inPeriod(JsonObject row, String num) {
        String day = str(row, "time").length() < 10 ? "" : str(row, "time").substring(0, 10);
        String today = LocalDate.now().toString();
        switch (num) {
            case "1":
                return day.equals(today);
            case "2":
                return day.compareTo(LocalDate.now().with(DayOfWeek.MONDAY).toString()) >= 0 && day.compareTo(today) <= 0;
            case "3":
                return day.startsWith(today.substring(0, 7));
            case "4":
                return day.startsWith(today.substring(0, 4));
            default:
                return false;
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
